/*
 * Shows a tribal group's profile and member strip, and lets a member leave the group or the admin
 * edit or disband it. On every resume it asks TribalGroupIntroPresenter for the group details and
 * the first page of members, and the anonymous view built in createPresenter fills the widgets
 * from the replies. The member reply writes a role label into edit_tribal_group_text, and the
 * bottom button's click handler reads that label back to choose between leaving and disbanding.
 * The group reply is kept in mTribalGroupIntroModel and sets the disband warning text.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.TribalGroupIntroModel;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.tribal.CreateMyTribalGroup.EditMyTribalGroupActivity;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class  TribalGroupIntroActivity extends MvpActivity<TribalGroupIntroPresenter>{

    private ImageView icon_img;
    private TextView name_text;
    private TextView time_text;
    private TextView intro_text;
    private TextView person_num_text;
    private TextView edit_tribal_group_text;
    private RecyclerView recycler_view;
    private RelativeLayout more_btn;
    private LinearLayout next_top_ll;
    private LinearLayout edit_tribal_group_intro_ll;
    private LinearLayout logot_View;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    /**
     * Last successful group-details reply. It is null until getGroupData has run, and it supplies
     * the edit-screen extras and the member adapter.
     */
    TribalGroupIntroModel mTribalGroupIntroModel;
    /**
     * Local database helper opened in onCreate and closed in onDestroy. After a successful disband
     * it removes the rows for this group.
     */
    DBManager mgr;
    LinearLayout tipview;
    TextView tiptextview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_intro_activity);
        // The intent must carry group_id as a decimal string. Integer.parseInt throws
        // NumberFormatException on a missing or non-numeric extra, before any view is set up.
        group_id=Integer.parseInt(getIntent().getStringExtra("group_id"));
        mgr=new DBManager(mActivity);
        prepareView();
        mCurrentPage = 1;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the page every time the screen returns,
        // so edits saved in EditMyTribalGroupActivity show up when the user comes back.
        getTribalData();
    }

    /**
     * 初始化view
     */
    private void prepareView() {
        initWhiteBackToolbar(getString(R.string.tribal_information));
        icon_img = (ImageView) findViewById(R.id.icon_img);
        name_text = (TextView) findViewById(R.id.name_text);
        time_text = (TextView) findViewById(R.id.time_text);
        intro_text = (TextView) findViewById(R.id.intro_text);
        person_num_text = (TextView) findViewById(R.id.person_num_text);
        edit_tribal_group_text = (TextView) findViewById(R.id.edit_tribal_group_text);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        more_btn = (RelativeLayout) findViewById(R.id.more_btn);
        edit_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.edit_tribal_group_intro_ll);
        // The edit row, and the member strip below, stay hidden until the member reply supplies
        // the role and the list.
        edit_tribal_group_intro_ll.setVisibility(View.GONE);
        logot_View = (LinearLayout) findViewById(R.id.logot_View);
        tiptextview=(TextView)findViewById(R.id.tip_text);
        tipview=(LinearLayout)findViewById(R.id.tip);
        next_top_ll = (LinearLayout) findViewById(R.id.next_top_ll);

        next_top_ll.setVisibility(View.GONE);
        logot_View.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The label set by getGroupMemberData doubles as the role state. The exit label
                // leaves at once, and the disband label first asks for confirmation. If the label
                // matches neither string, a click does nothing.
                if(edit_tribal_group_text.getText().toString().equals(getString(R.string.exit_the_tribe))){
                    // Loading is shown here because the presenter's getQiutGroup does not show it
                    // itself, unlike getDissolveGroup.
                    if (mvpPresenter.mvpView != null) {
                        mvpPresenter.mvpView.showLoading();
                    }
                    mvpPresenter.getQiutGroup(AccessTokenManger.getAccess_token(), group_id);
                }
                if(edit_tribal_group_text.getText().toString().equals(getString(R.string.disband_the_horde))){
                    dialogshow();
                }
            }
        });
        circleProgressBar = (CircleProgressBar) this.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) this.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry for the empty-results view. After a 200 ms delay it reruns the same two
                // requests as getTribalData: the group details, and page 1 of the members with 10
                // entries.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.getGroupData(group_id, AccessTokenManger.getAccess_token());
                        mvpPresenter.getGroupMemberData(AccessTokenManger.getAccess_token(), group_id, mCurrentPage, 10);

                    }
                }, 200);
            }
        });

    }


    @Override
    protected TribalGroupIntroPresenter createPresenter() {
        // Anonymous view that receives every presenter callback and updates this activity's
        // widgets and fields directly.
        return new TribalGroupIntroPresenter(new TribalGroupIntroView() {
            @Override
            public void getGroupData(TribalGroupIntroModel data) {
                // A code of 0 marks success. A null reply or any other code shows the
                // empty-results view and leaves the previously shown texts untouched.
                if(data!=null&&data.getCode()==0){
                    if(!TextUtils.isEmpty(data.getData().getGroup_icon())){
                        Glide.with(mActivity).load(data.getData().getGroup_icon()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(icon_img);
                    }else {
                        icon_img.setImageResource(R.drawable.ic_default);
                    }
                    name_text.setText(data.getData().getGroup_name());
                    time_text.setText(getString(R.string.built_in)+":"+data.getData().getCreatetime());
                    intro_text.setText(data.getData().getGroup_intro());
                    mTribalGroupIntroModel=data;
                    comNoResultsView.setVisibility(View.GONE);
                    // Only an is_member value of "1" shows the remaining-time tip. The remainder
                    // then picks the disband warning: "0" selects dialog_msg_tribal_1, and any
                    // other value selects dialog_msg_tribal.
                    if(data.getData().getIs_member().equals("1")){
                        tipview.setVisibility(View.VISIBLE);
                        String time=data.getData().getRemainder();
                        tiptextview.setText(" "+time+" ");
                        if(time.equals("0")){
                            dialogmsg=getResources().getString(R.string.dialog_msg_tribal_1);
                        }else {
                            dialogmsg=getResources().getString(R.string.dialog_msg_tribal);
                        }
                    }
                }else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void getGroupMemberData(TribalGroupMemberListModel model) {

                // A reply with null data leaves the strip hidden and the bottom buttons unchanged.
                if(model!=null&&model.getData()!=null){
                    next_top_ll.setVisibility(View.VISIBLE);
                    // The adapter gets mTribalGroupIntroModel as it stands at this moment, which
                    // is null if the group reply has not been handled yet.
                    TribalGroupMembersAdapter adapter = new TribalGroupMembersAdapter(mActivity,model.getData(),mTribalGroupIntroModel,group_id);
                    recycler_view.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                    recycler_view.setAdapter(adapter);
                    // The count shown is member_sum plus one, so "4" shows 5. An empty member list
                    // shows 1 without reading member_sum. A null list falls through to the parse,
                    // which needs member_sum to be an integer string.
                    if(model.getData().getMember_list()!=null&&model.getData().getMember_list().size()==0){
                        person_num_text.setText("1");
                    }else {
                        person_num_text.setText(""+(Integer.parseInt(model.getData().getMember_sum())+1));

                    }
                    // An is_admin of "1" shows the edit row and the disband label, and "0" shows
                    // the exit label. Any other value hides both the edit row and the bottom
                    // button.
                    if (model.getData().getIs_admin().equals("1")) {
                        logot_View.setVisibility(View.VISIBLE);
                        edit_tribal_group_intro_ll.setVisibility(View.VISIBLE);
                        edit_tribal_group_text.setText(getString(R.string.disband_the_horde));
                        edit_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Guards against a tap before any group reply is stored, because
                                // every extra is read from that model.
                                if (mTribalGroupIntroModel == null) {
                                    return;
                                }
                                Intent intent = new Intent(mActivity, EditMyTribalGroupActivity.class);
                                intent.putExtra("group_name", mTribalGroupIntroModel.getData().getGroup_name());
                                intent.putExtra("group_intro", mTribalGroupIntroModel.getData().getGroup_intro());
                                intent.putExtra("group_icon", mTribalGroupIntroModel.getData().getGroup_icon());
                                intent.putExtra("group_bgimg", mTribalGroupIntroModel.getData().getGroup_bgimg());
                                intent.putExtra("game_name", mTribalGroupIntroModel.getData().getGame_name());
                                intent.putExtra("group_id", group_id);
                                startActivity(intent);
                            }
                        });
                    } else if (model.getData().getIs_admin().equals("0")) {
                        logot_View.setVisibility(View.VISIBLE);
                        edit_tribal_group_intro_ll.setVisibility(View.GONE);
                        edit_tribal_group_text.setText(getString(R.string.exit_the_tribe));
                    } else {
                        edit_tribal_group_intro_ll.setVisibility(View.GONE);
                        logot_View.setVisibility(View.GONE);
                    }
                    more_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("is_admin--setOnClickListener----->>",model.getData().getIs_admin());
                            String is_admin;
                            // A null is_admin is passed to the member list as "0".
                            if(model.getData().getIs_admin()==null){
                                is_admin="0";
                            }else {
                                is_admin=model.getData().getIs_admin();
                            }

                            Intent intent = new Intent(mActivity, TribalGroupMemberActivity.class);
                            intent.putExtra("group_id", group_id);
                            intent.putExtra("is_admin",is_admin);
                            startActivity(intent);
                        }
                    });

                }
            }

            @Override
            public void getQiutGroup(EnterGroupModel model) {
                // Leaving counts as done only when the code is 0 and the result is 1, and the
                // screen then closes. Every other reply shows the failure toast and keeps the
                // screen open.
                if(model!=null&&model.getCode()==0){
                    if(model.getData().getResult()==1){
                        toastShow(getString(R.string.exit_the_tribe_success));
                        finish();
                    }else {
                        toastShow(getString(R.string.exit_the_tribe_failed));
                    }

                }else {
                    toastShow(getString(R.string.exit_the_tribe_failed));
                }

            }

            @Override
            public void getDissolveGroup(EnterGroupModel model) {
                if(model!=null&&model.getCode()==0){
                    if(model.getData().getResult()==1){
                        // On success the local rows for this group are deleted first. MainActivity
                        // is then started with the TribalGroupIntroActivity extra set to 1, and
                        // this screen finishes.
                        mgr.deleteTribalGroupSameGameId(group_id+"");
                        toastShow(getString(R.string.disband_the_horde_success));
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra("TribalGroupIntroActivity",1);
                        startActivity(intent);
                        finish();
                    }else {

                        toastShow(getString(R.string.disband_the_horde_failed));
                    }

                }else {
                    toastShow(getString(R.string.disband_the_horde_failed));
                }

            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String code) {

                // The presenter passes its failure message string here, and it is shown as a
                // toast.
                CommonUtils.showToast(TribalGroupIntroActivity.this, code);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
    private void getTribalData() {
        // Called from onResume. It always requests page 1 of the member list with 10 entries per
        // page, and shows the progress bar before sending both requests.
        mCurrentPage = 1;
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        mvpPresenter.getGroupData(group_id, AccessTokenManger.getAccess_token());
        mvpPresenter.getGroupMemberData(AccessTokenManger.getAccess_token(), group_id, mCurrentPage, 10);
    }

    private int mCurrentPage = 1;
    int group_id;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate, so mgr must not be used after this point.
        mgr.closeDB();
    }
     /**
      * Warning text for the disband dialog. It stays empty until a group reply for a member sets
      * it.
      */
     String dialogmsg="";
    private void dialogshow() {
          // Confirmation before disbanding. Cancel only dismisses the dialog, while confirm calls
          // getDissolveGroup, which shows the progress bar itself.
          AlertDialog.Builder builder  = new AlertDialog.Builder(this).setTitle(R.string.worming).setMessage(dialogmsg)
                .setCancelable(true)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(R.string.text_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mvpPresenter.getDissolveGroup(AccessTokenManger.getAccess_token(), group_id);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }






}
