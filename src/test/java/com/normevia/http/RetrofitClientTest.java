/*
 * Drives RetrofitClient against the test backend and checks what reaches an OnHttpResultListener.
 * Successful answers arrive decrypted, and business errors pass on with their code and message. A
 * refused token instead logs the user out and opens LoginActivity. Answers are gathered into a
 * shared list by the listeners collect() returns, and each test waits on that list with
 * TestSupport.await because calls complete asynchronously. The last test builds a plain Retrofit
 * over ApiService, without sending anything, to inspect the form body.
 */
package com.normevia.http;

import com.google.gson.Gson;
import com.normevia.TestSupport;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.HotCityListBean;
import com.normevia.bean.LoginBean;
import com.normevia.request.FindMemberAccountRequest;
import com.normevia.request.HotCityListRequest;
import com.normevia.request.LoginRequest;
import com.normevia.ui.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    /**
     * Every listener from collect() adds to this list, and JUnit makes a new test instance for
     * each test, so the list starts empty in each one.
     */
    private final List<HttpResult<?>> answers = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /**
     * The listener records each HttpResult and turns a network failure into an AssertionError, so
     * a failed call is reported as an error rather than recorded as an answer.
     */
    private <T> OnHttpResultListener<HttpResult<T>> collect() {
        return new OnHttpResultListener<HttpResult<T>>() {
            @Override
            public void onResponse(Call<HttpResult<T>> call, HttpResult<T> result) {
                answers.add(result);
            }

            @Override
            public void onFailure(Call<HttpResult<T>> call, Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
    }

    @Test
    public void encryptedAnswerIsDecryptedIntoHttpResult() {
        RetrofitClient.getInstance().hotCityList(new HttpRequest<>(new HotCityListRequest()), collect());
        TestSupport.await(() -> !answers.isEmpty());

        @SuppressWarnings("unchecked")
        HttpResult<List<HotCityListBean>> result = (HttpResult<List<HotCityListBean>>) answers.get(0);
        assertTrue(result.isSuccessful());
        assertEquals("北京市", result.getData().get(0).getCityName());
    }

    @Test
    public void notLoggedInAnswerReachesTheListenerWithItsMessage() {
        // With no user stored, the backend answers with code -231 and its message, which reach
        // onResponse like any other result.
        UserModel.unLogin();
        FindMemberAccountRequest request = new FindMemberAccountRequest();
        RetrofitClient.getInstance().findMemberAccount(new HttpRequest<>(request), this.<FindMemberAccountBean>collect());
        TestSupport.await(() -> !answers.isEmpty());

        assertEquals(-231, answers.get(0).getResult());
        assertEquals("您还未登录", answers.get(0).getMsg());
    }

    @Test
    public void tokenRefusedLogsOutAndOpensLoginWithoutCallingTheListener() {
        // A user holding the token "stale" gets that token refused. The client then shows the
        // toast, clears the user and starts LoginActivity, and the listener is never called, as
        // the assertions below check.
        UserModel.setUser(new Gson().fromJson("{\"id\":\"42\",\"memberToken\":\"stale\"}", LoginBean.class));
        FindMemberAccountRequest request = new FindMemberAccountRequest();
        RetrofitClient.getInstance().findMemberAccount(new HttpRequest<>(request), this.<FindMemberAccountBean>collect());
        TestSupport.awaitToast("账号已在其他设备登录，请重新登录");

        assertTrue(answers.isEmpty());
        assertNull(UserModel.getUser().getId());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginSendsItsFieldsInTheBodyAndNotInTheUrl() {
        LoginRequest login = new LoginRequest();
        login.setMobile("13900000000");
        login.setUserPwd("secret");
        // Calling request() on the Call builds the OkHttp request without executing it, so the URL
        // and body can be inspected without a server.
        Request request = new Retrofit.Builder().baseUrl(ApiService.BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService.class).login(new HttpRequest<>(login).getRequestParameters()).request();

        // A null query shows the fields went into the form body, and the name of its first field
        // is data.
        assertNull(request.url().query());
        assertEquals("data", ((FormBody) request.body()).name(0));
    }
}
