/*
 * Holds the chosen bar in a field and shows its name, and lets the user search for a bar by a
 * typed name. The choose button starts ReservationListActivity for a result under CHOOSE_NETBAR.
 * When that request returns OK, onActivityResult replaces both the field and the shown name.
 */
package com.elrira.master.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrira.master.client.R;
import com.elrira.master.client.entity.InternetBarInfo;

/**
 * Starting a war ("约战") at a bar: InternetBarActivity opens it with its bar ("netbar"); the
 * war screens open it without one. The bar is chosen by name in ReservationListActivity, which
 * hands the chosen bar back as "netbar".
 */
public class ReleaseWarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the result in onActivityResult to this bar search.
     */
    private static final int CHOOSE_NETBAR = 1;

    private InternetBarInfo netbar;
    private TextView tvWarNetbar;
    private EditText edtNetbarName;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_releasewar);
        setLeftIncludeTitle("发起约战");
        setLeftBtnImage(R.drawable.btn_back);
        getLeftBtn().setOnClickListener(this);
        tvWarNetbar = (TextView) findViewById(R.id.tvWarNetbar);
        edtNetbarName = (EditText) findViewById(R.id.edtNetbarName);
        findViewById(R.id.btnChooseNetbar).setOnClickListener(this);
        netbar = (InternetBarInfo) getIntent().getSerializableExtra("netbar");
        // Without a bar extra, the name view keeps its layout text until a bar is chosen.
        if (netbar != null) {
            tvWarNetbar.setText(netbar.getNetbar_name());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                onBackPressed();
                break;
            case R.id.btnChooseNetbar:
                Intent intent = new Intent(this, ReservationListActivity.class);
                // searchType 1, the trimmed typed name and isReleaseWar tell
                // ReservationListActivity to search by this name and hand the picked bar back.
                intent.putExtra("searchType", 1);
                intent.putExtra("netbarName", edtNetbarName.getText().toString().trim());
                intent.putExtra("isReleaseWar", true);
                startActivityForResult(intent, CHOOSE_NETBAR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks matter: another request or a cancelled search leaves the current bar and its
        // shown name unchanged.
        if (requestCode == CHOOSE_NETBAR && resultCode == Activity.RESULT_OK) {
            netbar = (InternetBarInfo) data.getSerializableExtra("netbar");
            tvWarNetbar.setText(netbar.getNetbar_name());
        }
    }
}
