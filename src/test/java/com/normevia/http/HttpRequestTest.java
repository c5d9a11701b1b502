/*
 * Checks how HttpRequest turns a request object into form parameters. Normally every set field is
 * packed into one AES-encrypted JSON string under the key data, and the first test decrypts it
 * with AesUtil and parses it back with Gson. When the recharge_fix flag is set, the second test
 * shows the fields going out as separate plain entries instead, without the flag itself and
 * without data.
 */
package com.normevia.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevia.request.LoginRequest;
import com.normevia.request.RechargeInsertOrderRequest;
import com.normevia.util.AesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void fieldsTravelAsOneEncryptedDataEntry() {
        LoginRequest request = new LoginRequest();
        request.setMobile("13800000000");
        request.setUserPwd("secret");

        HashMap<String, String> parameters = new HttpRequest<>(request).getRequestParameters();

        // A size of one proves that no field goes out in plain text beside the encrypted entry.
        assertEquals(1, parameters.size());
        Map<String, String> sent = new Gson().fromJson(AesUtil.decrypt(parameters.get("data")),
                new TypeToken<Map<String, String>>() { }.getType());
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("secret", sent.get("userPwd"));
        assertFalse("unset fields are left out", sent.containsKey("devType"));
    }

    @Test
    public void rechargeFixSendsTheOtherFieldsInClear() {
        RechargeInsertOrderRequest request = new RechargeInsertOrderRequest();
        request.setMemberId("7");
        // The int price 30 must come back as the string "30", since the parameter map holds only
        // strings.
        request.setPrice(30);
        request.setRecharge_fix(true);

        HashMap<String, String> parameters = new HttpRequest<>(request).getRequestParameters();

        assertEquals("7", parameters.get("memberId"));
        assertEquals("30", parameters.get("price"));
        assertNull(parameters.get("recharge_fix"));
        assertNull(parameters.get("data"));
    }
}
