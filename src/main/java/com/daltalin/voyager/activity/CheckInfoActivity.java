/*
 * Shows a running log of the raw frames the vehicle sends while this screen is open. onCreate
 * builds the views, then initEvent registers a receiver for the service's ACTION_DATA_AVAILABLE
 * broadcasts. Each broadcast's byte extra becomes hex text at the head of the list. The adapter's
 * list starts empty and lives only as long as the activity, so frames sent before the screen opens
 * or after it closes are not kept. The back image finishes the screen, and onDestroy removes the
 * receiver.
 */
package com.daltalin.voyager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.BytesUtils;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 检测记录: lists every frame the vehicle sends while this screen is open, as hex, newest first.
 */
public class CheckInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = "CheckInfoActivity";

    private TextView mText_title;
    private ImageView mImage_back;
    private ListView mList_check;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        //把当前 Activity 添加到 MyApplication 中
        MyApplication.addActivity(this);

        // initView must run first: initEvent sets text and a listener on views that initView looks
        // up, and its receiver writes into the adapter that initView creates.
        initView();
        initEvent();
    }

    private void initView() {
        mText_title = (TextView) findViewById(R.id.top_action_title);
        mImage_back = (ImageView) findViewById(R.id.top_action_back);
        mList_check = (ListView) findViewById(R.id.check_info_list);

        // A growable ArrayList is handed to the adapter so its insert calls can add rows;
        // simple_list_item_1 shows each record as a single line of text.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        mList_check.setAdapter(mAdapter);
    }

    private void initEvent() {
        mText_title.setText(R.string.check_info_title);
        mImage_back.setOnClickListener(this);

        //注册广播接口
        IntentFilter filter = new IntentFilter();
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);

        // Registered here and unregistered in onDestroy.
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A receiver registered this way runs on the main thread, so it can touch the adapter
     * directly; the action check ignores any other action that reaches it.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
                final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Bytes 0x01 and 0xFF, for example, give the record "01FF".
                String record = BytesUtils.BytesToString(data);
                Log.d(TAG, record);
                // Inserted at the top, so the newest record comes first; insert also refreshes
                // the list.
                mAdapter.insert(record, 0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
