package com.ixrozo.administrator.helpmake.getTeam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.exbondteam.ExbondTeamActivity;
import com.ixrozo.administrator.helpmake.getTeam.model.MyTeam;
import com.ixrozo.administrator.helpmake.getTeam.model.MyTeamItem;
import com.ixrozo.administrator.helpmake.getTeam.presenter.GetMyteamPresenter;
import com.ixrozo.administrator.helpmake.getTeam.view.GetMyTeam;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's team list. If the stored uid is "-1" or the team comes back empty, it instead
 * slides in a panel whose button opens ExbondTeamActivity or LoginActivity. onViewCreated creates
 * the presenter and loading dialog before initView, which wires the clicks and then either starts
 * the panel animation or asks GetMyteamPresenter to fetch. The presenter answers through
 * showSuccess, which passes the data to setValue to fill mList and attach MyteamAdapterTwo.
 * Tapping the friend row toggles the list's visibility, tracked by isFlag.
 */
public class TeamFragment extends Fragment implements GetMyTeam {
    LinearLayout back;
    Button btn;
    private DbUtils dbUtils;
    private Dialog dialog;
    private GetMyteamPresenter getMyteamPresenter;
    ListView list;
    /**
     * Created once in initView and never cleared; setValue appends to it, so a second successful
     * response adds all members again.
     */
    List<MyTeamItem> mList;
    /**
     * Mirrors the list's toggle state. It starts false, so the first tap on the friend row sets
     * the list VISIBLE.
     */
    boolean isFlag = false;
    /**
     * The root view is kept because animotion looks up the panel later, after initView has
     * returned.
     */
    View views;
    ImageView sure;
    LinearLayout team;
    LinearLayout friend;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_my_teams, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter and dialog must exist before initView, which may call getData at once;
        // that call needs the presenter, and getDialog returns this dialog.
        getMyteamPresenter = new GetMyteamPresenter(this);
        dialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");
        initView(view);
    }

    private void initView(View view) {
        views = view;
        friend = (LinearLayout) view.findViewById(R.id.aaaaaa);
        sure = (ImageView) view.findViewById(R.id.myteam_relv_sure);
        list = (ListView) view.findViewById(R.id.myteam_lists);
        back = (LinearLayout) view.findViewById(R.id.myteam_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole hosting activity rather than popping only this fragment.
                getActivity().finish();
            }
        });
        btn = (Button) view.findViewById(R.id.myteam_relv_invite);
        team = (LinearLayout) view.findViewById(R.id.myteam_list);
        team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExbondTeamActivity.class);
                startActivity(intent);
            }
        });
        dbUtils = new DbUtils(getActivity());
        mList = new ArrayList<>();
        // For a stored uid of "-1" no team request is sent; the prompt panel is shown instead.
        if (dbUtils.getUid().equals("-1")) {
            animotion();
        } else {
            getData();
        }
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFlag) {
                    list.setVisibility(View.VISIBLE);
                    isFlag = true;
                } else {
                    list.setVisibility(View.GONE);
                    isFlag = false;
                }
            }
        });
    }

    public void getData() {
        getMyteamPresenter.getMyTeam();
    }

    private void setValue(MyTeam data) {
        if (data != null) {
            List<MyTeamItem> members = data.getErrorMessage();
            // A "-1" uid or an empty member list both lead to the prompt panel instead of the
            // list.
            if (dbUtils.getUid().equals("-1") || members.isEmpty()) {
                animotion();
            } else {
                for (MyTeamItem item : members) {
                    mList.add(item);
                }
                // A new adapter is built over the same mList on every successful response.
                initAdapter();
            }
        }
    }

    private void initAdapter() {
        MyteamAdapterTwo myteamAdapterTwo = new MyteamAdapterTwo(mList, getActivity());
        list.setAdapter(myteamAdapterTwo);
    }

    public void animotion() {
        // getContext() is null once the fragment is detached, so a late callback skips the
        // animation instead of loading it with no context.
        if (getContext() != null) {
            final LinearLayout image = (LinearLayout) views.findViewById(R.id.myteam_relv2);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.inputodown);
            image.startAnimation(animation);
            // The panel becomes VISIBLE as the inputodown animation starts, so it appears while
            // sliding in.
            image.setVisibility(View.VISIBLE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // On the first showing, taps on sure or btn during the slide-in do nothing,
                    // because their listeners are attached only once the animation ends.
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Animation animations = AnimationUtils.loadAnimation(getActivity(), R.anim.outdowntoup);
                            image.startAnimation(animations);
                            // The sure button plays the outdowntoup animation and hides the panel
                            // with INVISIBLE, not GONE, so its layout space is kept.
                            image.setVisibility(View.INVISIBLE);
                        }
                    });
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The uid is read again at click time. A uid other than "-1" opens
                            // ExbondTeamActivity, while "-1" opens LoginActivity.
                            if (!dbUtils.getUid().equals("-1")) {
                                Intent intent = new Intent(getActivity(), ExbondTeamActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                            // The button hides the panel at once, without the exit animation that
                            // sure plays.
                            image.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        return dbUtils.getUid();
    }

    @Override
    public String getActType() {
        // Fixed value returned to the presenter as the action type for this screen.
        return "myTeam";
    }


    @Override
    public String getWay() {
        // Read from DbUtils on every call, like getUid, so it follows what is currently stored.
        return dbUtils.getWay();
    }

    @Override
    public void showSuccess(MyTeam myTeam) {
        // A null result is ignored by setValue, leaving the screen unchanged.
        setValue(myTeam);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Errors only raise a toast; mList and the panel stay as they were.
        ToastUtils.makeText(getActivity(), msg);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Resets the shared static DataChange.frompresenalcenter flag every time this fragment
        // pauses.
        DataChange.frompresenalcenter = false;
    }
}
