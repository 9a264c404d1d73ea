/*
 * Hosts a single TeamFragment in the myteam_activity container and has no logic of its own.
 */
package com.ixrozo.administrator.helpmake;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixrozo.administrator.helpmake.getTeam.TeamFragment;

public class MyTeamActivity extends BaseActivity {

    TeamFragment teamFragment;
    FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        teamFragment=new TeamFragment();
        fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, such as one restored after
        // recreation, so only the new TeamFragment remains.
        fragmentTransaction.replace(R.id.myteam_activity,teamFragment);
        fragmentTransaction.commit();
    }
}
