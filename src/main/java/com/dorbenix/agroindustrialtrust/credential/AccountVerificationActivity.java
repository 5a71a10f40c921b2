/*
 * Reads the typed mobile number and password and sends the login request on the io scheduler, then
 * handles the answer on the main thread. On HTTP 200 it saves the token through Credential and
 * four dealer fields through SharedData, then opens HomeActivity and finishes. On any other status
 * it parses the error body into a Login with Gson and shows its message. A network or parse
 * failure shows the throwable's message in the same dialog.
 */
package com.dorbenix.agroindustrialtrust.credential;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbenix.agroindustrialtrust.R;
import com.dorbenix.agroindustrialtrust.activity.HomeActivity;
import com.dorbenix.agroindustrialtrust.data_source.SharedData;
import com.dorbenix.agroindustrialtrust.model.Login;
import com.dorbenix.agroindustrialtrust.retrofit.RetrofitApiClient;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs the dealer in with mobile number and password. The API's token is saved for every later
 * call, and the dealer's details are kept with SharedData.
 */
public class AccountVerificationActivity extends AppCompatActivity {

    EditText et_mobile, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verification);

        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        // Each tap starts a new request with whatever text the fields hold at that moment.
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {

        // The field text is sent as typed, untrimmed.
        RetrofitApiClient.getApiInterface().login("application/json", et_mobile.getText().toString(), et_password.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Only status 200 counts as success. Any other code, including other
                            // 2xx codes, goes to the error-body branch.
                            if (response.code() == 200) {
                                Login login = response.body();
                                // Saved before HomeActivity starts, so screens opened from there
                                // can read the token.
                                Credential.saveToken(this, login.getToken());
                                SharedData.saveDealerName(this, login.getData().getDealerName());
                                SharedData.saveDealerPhone(this, login.getData().getDealerPhone());
                                SharedData.saveDealerEmail(this, login.getData().getDealerEmail());
                                SharedData.saveDealerAddress(this, login.getData().getDealerAddress());

                                startActivity(new Intent(this, HomeActivity.class));
                                // Finishing removes sign-in from the back stack, so Back from the
                                // home screen does not return here.
                                finish();
                            } else {
                                // A refused sign-in carries the server's message in the error body.
                                showMessage(new Gson().fromJson(response.errorBody().charStream(), Login.class).getMessage());
                            }
                        },
                        error -> showMessage(error.getMessage())
                );
    }

    /**
     * A dialog titled "Api Status" with one "Ok" button that only closes it.
     */
    private void showMessage(String message) {
        new MaterialDialog.Builder(this)
                .title("Api Status")
                .content(message)
                .negativeText("Ok")
                .show();
    }
}
