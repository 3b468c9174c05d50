/*
 * Shows the conversation list screen by titling the action bar and inflating the conversationlist
 * layout, with no further logic of its own.
 */
package com.cytatix.rongcloud.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.cytatix.rongcloud.R;

public class ConversationListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title is set before setContentView, which relies on the theme already supplying an
        // action bar.
        getSupportActionBar().setTitle("会话列表");

        setContentView(R.layout.conversationlist);

    }
}
