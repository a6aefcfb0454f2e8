/*
 * Login screen that inflates its layout, binds the header, labels, inputs and button, and fills
 * their texts and hints from LocalisationDataProcessor constants. It implements LoginViewImp so a
 * presenter can call back into it, and goToNextScreen opens the given activity class. Clicks go to
 * the base activity's handler first, after which the cancel button closes the screen.
 */
package com.torbevo.newcode;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.BaseActivity;
import com.torbevo.R;
import com.torbevo.data.LocalisationDataProcessor;

public class LoginActivity extends BaseActivity implements LoginViewImp, View.OnClickListener {
    TextView forgot_password;
    EditText userName, pwd;
    Button loginBtn;
    private TextView user_name;
    TextView password_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
        // setUpHeader and the header button handlers run only after init has assigned the
        // inherited header, leftBtn and rightBtn views.
        setUpHeader();
        handleLeftBtn(true);
        handleRightBtn(true, "refresh");
    }

    private void init() {
        // header, leftBtn and rightBtn are inherited fields, assigned here from the login layout.
        header = (TextView) findViewById(R.id.header);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (TextView) findViewById(R.id.rightBtn);

        user_name = (TextView) findViewById(R.id.user_name);
        user_name.setText(LocalisationDataProcessor.EMAIL);

        password_text = (TextView) findViewById(R.id.password_text);
        password_text.setText(LocalisationDataProcessor.PASSWORD);

        forgot_password = (TextView)findViewById(R.id.forgot_password);
        forgot_password.setText(LocalisationDataProcessor.FORGOT_PASSWORD);
        // OR-ing in the underline flag keeps the view's existing paint flags while underlining the
        // forgot-password text.
        forgot_password.setPaintFlags(forgot_password.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        userName = (EditText) findViewById(R.id.userName);
        // The inputs get localised hints, not texts, so they start empty.
        userName.setHint(LocalisationDataProcessor.USER_NAME);
        pwd = (EditText) findViewById(R.id.pwd);
        pwd.setHint(LocalisationDataProcessor.PASSWORD);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        loginBtn.setText(LocalisationDataProcessor.SIGN_IN);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void errorMessage(String msg) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    /**
     * Starts the given class without finishing this activity, so going back returns to the login
     * screen.
     */
    @Override
    public void goToNextScreen(Class<?> mClass) {
        Intent intent = new Intent(this, mClass);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every click; of the ids shown, only the cancel button has its
        // own case here, and it closes the screen via onBackPressed.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.logincancelBtn:
                onBackPressed();
                break;
        }
    }
}
