package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Edits one URL full-screen: shows the "url" extra and, on back, hands the edited text back as
 * "newurl".
 */
public class TestEnvEditUrlActivity extends Activity {
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.LayoutIds.dev_onekeyswitch_edit_url_layout);
        editText = (EditText) findViewById(Resources2.ViewIds.editurl);
        editText.setText(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra("newurl", editText.getText().toString()));
        finish();
    }
}
