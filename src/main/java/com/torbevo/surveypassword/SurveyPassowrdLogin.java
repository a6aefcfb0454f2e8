/*
 * Gates the survey list behind the current event's survey password. onCreate reads the expected
 * password once from the first event. Submit compares the typed text with it, and on a match
 * stores "n" as the survey-login-required preference, opens SurveyListActivity with a transition
 * and closes. Cancel plays the reverse transition and closes.
 */
package com.torbevo.surveypassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.SurveyListActivity;
import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.prefs.Preferences;

/**
 * @ClassName SurveyPasswordLogin
 * @Description This is the Activity class for password login Of Survey.
 */

public class SurveyPassowrdLogin extends Activity implements View.OnClickListener {
    EditText edtSponsorPassword;
    Button btnSponsorPasswordLogin;
    Button btnSponsorPasswordHeader;
    Button btnSponsorCancel;

    String surveyPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.survey_passowrd_login);
        edtSponsorPassword = (EditText) findViewById(R.id.edtSponsorPassword);
        btnSponsorPasswordLogin = (Button) findViewById(R.id.btnSponsorPasswordSubmit);
        btnSponsorCancel = (Button) findViewById(R.id.btnSponsorPasswordCancel);
        btnSponsorCancel.setOnClickListener(this);

        // Read once here from the first event, so GridHome.eventList must be non-empty when the
        // screen is created.
        surveyPassword = GridHome.eventList.get(0).getSurvey_login_password();

        // The field's id matches no case in onClick, so clicks on it fall to the default branch
        // and do nothing.
        edtSponsorPassword.setOnClickListener(this);

        btnSponsorPasswordLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnSponsorPasswordSubmit:
                // Without a network the submit click is ignored silently, with no message.
                if (Utility.haveNetwork(this)) {
                    if (edtSponsorPassword.getText().toString() != null
                            && edtSponsorPassword.getText().toString().length() > 0) {

                        // Exact, case-sensitive comparison; leading or trailing spaces in the
                        // input make it fail.
                        if (surveyPassword
                                .equals(edtSponsorPassword.getText().toString())) {

                            Intent surveyActivityIntent = new Intent(this,
                                    SurveyListActivity.class);
                            // Stored before the survey list starts, so the login-required flag is
                            // already "n" when the next screen runs.
                            Preferences.getInstance(this).setSurveyLoginRequired("n");
                            startActivity(surveyActivityIntent);
                            GridHome.ut_obj.callShowAnimationInToOut(this);
                            finish();
                        } else {
                            Utility.showMessage("Please enter valid password", this);
                        }

                    } else {

                        // Empty input never reaches the comparison, so an empty expected password
                        // can never be matched. In that case the user sees "Please enter valid
                        // password" instead of "Please enter password".
                        if (surveyPassword.equals(""))
                            Utility.showMessage("Please enter valid password", this);
                        else
                            Utility.showMessage("Please enter password", this);
                    }
                }
                break;

            case R.id.btnSponsorPasswordCancel:
                GridHome.ut_obj.callShowAnimationOutToIn(this);
                finish();
                break;

            default:
                break;
        }
    }
}
