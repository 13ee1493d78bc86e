/*
 * Stand-in for the Play services account picker that Google Sign-In (play-services-auth) opens,
 * a host program that is not here. A plain screen: an EditText for the account's e-mail and an OK
 * button. OK returns RESULT_OK with the e-mail in AccountManager.KEY_ACCOUNT_NAME ("authAccount");
 * back returns RESULT_CANCELED. Needs a manifest entry:
 * <activity android:name="com.google.android.gms.auth.api.signin.AccountPickerActivity" android:exported="false"/>
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

public class AccountPickerActivity extends Activity {
    static final String EXTRA_SUGGESTED_EMAIL = "suggested_email";

    private EditText emailInput;

    static Context appContext() {
        return FirebaseApp.getInstance().getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose an account");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView label = new TextView(this);
        label.setText("Google account e-mail");
        layout.addView(label);

        emailInput = new EditText(this);
        emailInput.setContentDescription("email");
        emailInput.setHint("name@example.com");
        emailInput.setSingleLine(true);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        String suggested = getIntent().getStringExtra(EXTRA_SUGGESTED_EMAIL);
        if (suggested != null) emailInput.setText(suggested);
        layout.addView(emailInput, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onOk());
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * Any text that matches Android's e-mail pattern is accepted as the account, whereas the real
     * picker offers only Google accounts; a mismatch keeps the screen open with an error on the
     * field.
     */
    private void onOk() {
        String email = emailInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError("Enter an e-mail address");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        finish();
    }
}
