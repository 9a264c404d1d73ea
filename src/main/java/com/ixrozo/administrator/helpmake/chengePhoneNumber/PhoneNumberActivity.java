/*
 * Shows the bound phone number with its middle masked and lets the user start a change. The change
 * button forwards the unmasked number to GetVerificationCode and closes this screen; the back bar
 * only closes it.
 */
package com.ixrozo.administrator.helpmake.chengePhoneNumber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;

public class PhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    Button but_chenge_phone_number;
    LinearLayout phone_number_back;
    String phoneNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        TextView phone_number= (TextView) findViewById(R.id.phone_number);
        phone_number_back=(LinearLayout) findViewById(R.id.phone_number_back);
        phone_number_back.setOnClickListener(this);
        but_chenge_phone_number=(Button) findViewById(R.id.but_chenge_phone_number);
        but_chenge_phone_number.setOnClickListener(this);
        Intent intent=getIntent();
        // Unmasked number; it is null if the extra is absent.
        phoneNumber=intent.getStringExtra("phoneNumber");
        // Keeps the first 3 and the characters from index 9 on, for example "13812345678" gives
        // "138" + "****" + "78" = "138****78". Needs a non-null string of at least 9 characters.
        String phone=phoneNumber.substring(0,3)+"**"+"**"+phoneNumber.substring(9,phoneNumber.length());
        phone_number.setText(phone);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phone_number_back:
                finish();
                break;
            case R.id.but_chenge_phone_number:
                Intent intent=new Intent(this,GetVerificationCode.class);
                // Passes the unmasked number on, not the masked display text.
                intent.putExtra("phoneNumber",phoneNumber);
                startActivity(intent);
                finish();
                break;
        }
    }
}
