package com.normevia.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Age in full years from a birthday.
 */
public class DateGetAge {

    /**
     * Full years from birthday up to today: born 1990-05-01, on 2020-04-30 this gives 29 and on
     * 2020-05-01 it gives 30.
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (month < 0 || (month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
