package com.tuya.smart.splash.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class StatementFragmentTest {

    @Test
    public void statementPassesOnTheUsersAnswer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        StatementFragment statement = new StatementFragment();
        statement.listener = new StatementFragment.OnStatementListener() {
            @Override
            public void onDisagree() {
                answers.add("disagree");
            }

            @Override
            public void onAgree() {
                answers.add("agree");
            }
        };
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, statement).commitNow();

        statement.requireView().findViewById(R.id.tvDisagree).performClick();
        statement.requireView().findViewById(R.id.tvAgree).performClick();

        assertEquals("[disagree, agree]", answers.toString());
    }
}
