/*
 * Shows keyword search results as up to three stacked sections (games, groups and posts), each a
 * row with a title, a nested vertical list and a "more" button. setData or clearData swap the
 * whole result and refresh. getItemCount counts only the non-empty sections, and onBindViewHolder
 * maps positions to sections so that empty ones are skipped by falling through showGame to
 * showGroup to showPost. The three nested adapters are built on first use and afterwards only
 * given new lists. The keyword from setKeyword is passed to the full search screen that each
 * section's "more" button opens.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.model.bean.HomeSerchData;
import com.renledex.game.newfram.module.download.CellectEvent;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.game.newfram.module.download.searchmobilegame.searchgame.SearchGameActivity;
import com.renledex.game.newfram.module.download.searchmobilegame.searchgroup.SearchGroupActivity;
import com.renledex.game.newfram.module.download.searchmobilegame.searchpost.SearchPostActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchMobileGameNewAdapter extends RecyclerView.Adapter<SearchMobileGameNewAdapter.NewGameHolder> {

    /**
     * Context used for inflating rows, reading strings and starting every activity this adapter
     * opens.
     */
    private Context mAct;
    private List<SearchMobileGameModel.DataBean> beans;
    /**
     * Current search result; null means nothing to show, and getItemCount then returns 0.
     */
    HomeSerchData.DataBeanXXX data;
    /**
     * Starts as an empty string rather than null, so the extra put by each "more" button is never
     * null.
     */
    String keyword = "";
    /**
     * One nested adapter per section, built lazily in the show methods and reused across binds, so
     * later results only replace their lists.
     */
    GameAdapter gameAdapter;
    GroupAdapter groupAdapter;
    PostAdapter postAdapter;

    public SearchMobileGameNewAdapter(Context act) {
        mAct = act;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Dropping the result makes getItemCount return 0, so the refresh removes every row.
     */
    public void clearData() {
        data = null;
        this.notifyDataSetChanged();
    }

    @Override
    public NewGameHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout; which section it shows is decided at bind time.
        return new NewGameHolder(LayoutInflater.from(mAct).inflate(R.layout.home_newgame, parent, false));

    }

    @Override
    public void onBindViewHolder(NewGameHolder holder, int position) {
        // Without a result the row is hidden instead of bound.
        if (data == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // Positions are not fixed to sections: only non-empty sections are counted, so each
            // position takes the first non-empty section not yet shown. For example, with games
            // empty and groups and posts filled there are 2 rows: position 0 falls from showGame
            // to showGroup, and position 1 goes straight to showPost.
            switch (position) {
                case 0:
                    showGame(holder);
                    break;
                case 1:
                    // With games present, position 0 took games, so this row shows groups, and
                    // showGroup itself falls to posts when groups are empty. With games absent,
                    // position 0 already took groups (or posts), so this row must be posts.
                    if (data.getGame() == null || data.getGame().getData() == null || data.getGame().getData().isEmpty()) {
                        showPost(holder);
                    } else {
                        showGroup(holder);
                    }

                    break;

                case 2:
                    // Reached only when all three sections are non-empty, since only then does
                    // getItemCount return 3.
                    showPost(holder);
                    break;

            }
        }
    }

    /**
     * Binds the games section when it has entries; otherwise hands the row to showGroup, which may
     * in turn hand it to showPost.
     */
    private void showGame(NewGameHolder holder) {
        if (data.getGame() != null) {
            if (data.getGame().getData() != null) {
                if (data.getGame().getData().size() > 0) {

                    holder.itemname.setText(mAct.getResources().getString(R.string.tab_download));
                    holder.itemname.setVisibility(View.VISIBLE);
                    holder.btmore.setVisibility(View.VISIBLE);
                    // Built once with the first list; the setData call below keeps it in step with
                    // later results.
                    if (gameAdapter == null) {
                        gameAdapter = new GameAdapter(mAct, data.getGame().getData());
                    }
                    // An ismore of 0 hides the "more" button; any other value shows it, overriding
                    // the VISIBLE set just above.
                    if (data.getGame().getIsmore() == 0) {
                        holder.btmore.setVisibility(View.GONE);
                    } else {
                        holder.btmore.setVisibility(View.VISIBLE);
                    }
                    gameAdapter.setData(data.getGame().getData());
                    // A layout manager and adapter are set on every bind because the same row view
                    // may be rebound to a different section.
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
                    holder.recyclerView.setAdapter(gameAdapter);

                    // The listener reads the keyword field when clicked, so a later setKeyword
                    // changes what the full screen searches.
                    holder.btmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mAct, SearchGameActivity.class);
                            intent.putExtra("keyword", keyword);
                            mAct.startActivity(intent);
                        }
                    });

                } else {
                    showGroup(holder);
                }
            } else {
                showGroup(holder);
            }
        } else {
            showGroup(holder);
        }

    }

    /**
     * Binds the posts section, the last fallback: when posts are empty too, the row's content
     * container is hidden rather than handed on.
     */
    private void showPost(NewGameHolder holder) {
        if (data.getPost() != null) {
            if (data.getPost().getData() != null) {

                if (data.getPost().getData().size() > 0) {
                    holder.itemname.setText(mAct.getResources().getString(R.string.postt));
                    holder.itemname.setVisibility(View.VISIBLE);
                    holder.btmore.setVisibility(View.VISIBLE);
                    if (postAdapter == null) {
                        postAdapter = new PostAdapter(mAct, data.getPost().getData());
                    }
                    if (data.getPost().getIsmore() == 0) {
                        holder.btmore.setVisibility(View.GONE);
                    } else {
                        holder.btmore.setVisibility(View.VISIBLE);
                    }
                    postAdapter.setData(data.getPost().getData());
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
                    holder.recyclerView.setAdapter(postAdapter);

                    holder.btmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mAct, SearchPostActivity.class);
                            intent.putExtra("keyword", keyword);
                            mAct.startActivity(intent);
                        }
                    });

                } else {
                    holder.item.setVisibility(View.GONE);
                }
            } else {
                holder.item.setVisibility(View.GONE);
            }
        } else {
            holder.item.setVisibility(View.GONE);
        }


    }

    /**
     * Binds the groups section and falls back to showPost when groups are empty; it is reached
     * from showGame and directly for position 1.
     */
    private void showGroup(NewGameHolder holder) {
        if (data.getGroup() != null) {
            if (data.getGroup().getData() != null) {
                if (data.getGroup().getData().size() > 0) {
                    holder.itemname.setText(mAct.getResources().getString(R.string.tab_tribal));
                    holder.itemname.setVisibility(View.VISIBLE);
                    holder.btmore.setVisibility(View.VISIBLE);
                    if (groupAdapter == null) {
                        groupAdapter = new GroupAdapter(mAct, data.getGroup().getData());
                    }
                    if (data.getGroup().getIsmore() == 0) {
                        holder.btmore.setVisibility(View.GONE);
                    } else {
                        holder.btmore.setVisibility(View.VISIBLE);
                    }
                    groupAdapter.setData(data.getGroup().getData());
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
                    holder.recyclerView.setAdapter(groupAdapter);

                    holder.btmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mAct, SearchGroupActivity.class);
                            intent.putExtra("keyword", keyword);
                            mAct.startActivity(intent);
                        }
                    });

                } else {
                    showPost(holder);
                }
            } else {
                showPost(holder);
            }
        } else {
            showPost(holder);
        }


    }

    /**
     * Counts the non-empty sections, from 0 to 3. onBindViewHolder relies on this count so that
     * its fallbacks never run past the last non-empty section.
     */
    @Override
    public int getItemCount() {
        int num = 0;
        if (data == null) {
            num = 0;
        } else {
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    if (data.getGame() != null && data.getGame().getData() != null && data.getGame().getData().size() > 0) {
                        num++;
                    }
                } else if (i == 1) {
                    if (data.getGroup() != null && data.getGroup().getData() != null && data.getGroup().getData().size() > 0) {
                        num++;
                    }
                } else if (i == 2) {
                    if (data.getPost() != null && data.getPost().getData() != null && data.getPost().getData().size() > 0) {
                        num++;
                    }
                }
            }
        }
        return num;
    }

    /**
     * Opens the game detail screen, passing the bean's id, name, size, download count, type, star
     * and logo as extras.
     */
    private void goDetail(SearchMobileGameModel.DataBean dataBean) {
        Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
        intent.putExtra("game_id", dataBean.getGame_id());
        intent.putExtra("game_name", dataBean.getGame_name());
        intent.putExtra("game_size", dataBean.getGame_size());
        intent.putExtra("download_num", dataBean.getDownload_num());
        intent.putExtra("game_type", dataBean.getGame_type());
        intent.putExtra("star", dataBean.getStar());
        intent.putExtra("game_logo", dataBean.getGame_logo());
        mAct.startActivity(intent);
    }

    /**
     * Shows a full-width dialog anchored to the bottom of the screen with three actions. Download
     * dismisses and opens the detail screen, cancel only dismisses, and collect dismisses and
     * posts a CellectEvent carrying the game id on the default EventBus.
     */
    private void show1(int position, SearchMobileGameModel.DataBean bean) {
        Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.game_dialog_view, null);

        contentView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                goDetail(bean);
            }
        });

        contentView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.colllect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                CellectEvent cellectEvent = new CellectEvent();
                cellectEvent.setGameid(bean.getGame_id());
                cellectEvent.setType(cellectEvent.type_rank);
                EventBus.getDefault().post(cellectEvent);
            }
        });


        bottomDialog.setContentView(contentView);
        // Inflated with no parent, the view gets layout params only once setContentView attaches
        // it, so its width is set after that call, to the display width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Replaces the whole result and redraws every row; a null argument behaves like clearData.
     */
    public void setData(HomeSerchData.DataBeanXXX data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Holder for one section row; the same fields serve whichever section is bound into it.
     */
    class NewGameHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView itemname;
        public TextView btmore;
        ConstraintLayout item;


        public NewGameHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleview);
            itemname = (TextView) itemView.findViewById(R.id.item_name);
            btmore = (TextView) itemView.findViewById(R.id.btmore);
            item = (ConstraintLayout) itemView.findViewById(R.id.item);

        }
    }

}
