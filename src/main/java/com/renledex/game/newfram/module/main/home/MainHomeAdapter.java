/*
 * Lays out a home screen of exactly five fixed rows, each a titled section with its own nested
 * RecyclerView: newgames, hotgames, hotpostshead, jinxuangames and homePosts, in that order. Each
 * row's data lives in its own list field. The nested adapter for a row is created by whichever
 * runs first, the bind for that row or the matching setter, and is reused after that. Setters swap
 * in a list, pass it to the nested adapter and rebind only their row, while addData appends posts
 * and rebinds every row. The three game rows also wire a More button that opens
 * HomeClassifiActivity with the row title and a type id.
 */
package com.renledex.game.newfram.module.main.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.HomePost;
import com.renledex.game.newfram.model.bean.NewMainData;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.game.newfram.module.main.home.classification.HomeClassifiActivity;

import java.util.ArrayList;
import java.util.List;

public class MainHomeAdapter extends RecyclerView.Adapter<MainHomeAdapter.NewGameHolder> {
    private final int NEW_GAME = 1011;
    private final int HOT_GAME = 1012;
    private final int HOT_POST_HEAD = 1013;
    private final int JINXUAN_GAME = 1014;
    private final int HOME_POST = 1015;
    String tag = MainHomeAdapter.class.getSimpleName().toString();
    /**
     * Each list backs one fixed position: newgames 0, hotgames 1, hotpostshead 2, jinxuangames 3,
     * homePosts 4.
     */
    private List<HomeGameDataBean.DataBean> newgames;
    private List<HomeGameDataBean.DataBean> hotgames;
    private List<HomeGameDataBean.DataBean> jinxuangames;
    private List<HomePost.DataBean> hotpostshead;
    private List<HomePost.DataBean> homePosts;
    private Activity mAct;
    LinearLayoutManager llm;
    LinearLayoutManager llmv;
    /**
     * Nested adapters start null and are built on first need, either in onBindViewHolder or in the
     * matching setter, so both paths share one instance per row.
     */
    NewGameSubAdapter newGameSubAdapter;
    NewGameSubAdapter hotGameSubAdapter;
    NewGameSubAdapter jinxuanGameSubAdapter;
    PostSubMoreAdapter hotPostSubAdapter;
    PostSubMoreAdapter postSubAdapter;

    /**
     * The lists start empty rather than null, so a row bound before its data arrives still gets a
     * valid list.
     */
    public MainHomeAdapter(Activity mac) {
        this.newgames = new ArrayList<>();
        this.hotgames = new ArrayList<>();
        this.jinxuangames = new ArrayList<>();
        this.hotpostshead = new ArrayList<>();
        this.homePosts = new ArrayList<>();
        llm = new LinearLayoutManager(mAct, LinearLayoutManager.HORIZONTAL, false);
        llmv = new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false);
        this.mAct = mac;
    }

    /**
     * Appends to whatever list homePosts refers to at the time, which after setHomePosts is the
     * caller's own list, then rebinds all five rows rather than only row 4.
     */
    public void addData(List<HomePost.DataBean> dataBeans) {
        homePosts.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @Override
    public NewGameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 4 are the two post rows and use the post layout. Every other type uses the
        // game layout.
        if (viewType == 2 || viewType == 4) {
            return new NewGameHolder(LayoutInflater.from(mAct).inflate(R.layout.home_postrecycler, parent, false));
        } else {
            return new NewGameHolder(LayoutInflater.from(mAct).inflate(R.layout.home_newgame, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so a holder is never recycled from one section into
        // another. This lets onCreateViewHolder pick the layout from the position, and it keeps a
        // More listener set on a game row from turning up on a post row.
        return position;
    }

    @Override
    public void onBindViewHolder(final NewGameHolder holder, final int position) {
        // The title array is indexed by position 0 to 4, so R.array.home_item_name needs at least
        // five entries or this line throws ArrayIndexOutOfBoundsException.
        final String[] stringArray = mAct.getResources().getStringArray(R.array.home_item_name);
        holder.itemname.setText(stringArray[position]);
        // Each case wires one fixed section. Cases 0, 1 and 3 add a More listener with type_id
        // "1", "2" and "3". Cases 2 and 4 add none.
        switch (position) {
            case 0:
                // Builds the adapter here only if setNewgames has not already done so, so a rebind
                // reuses the same instance.
                if (newGameSubAdapter == null) {
                    newGameSubAdapter = new NewGameSubAdapter(newgames, mAct, 0);
                }
                // A new manager is built on every bind because a LayoutManager can be attached to
                // only one RecyclerView at a time. Row 0 scrolls horizontally; the other rows
                // scroll vertically.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.HORIZONTAL, false));
                holder.recyclerView.setAdapter(newGameSubAdapter);
                holder.btmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent classifi = new Intent(mAct, HomeClassifiActivity.class);
                        // position is captured as final, so a tap on row 0 sends the title at
                        // index 0 as type_name.
                        classifi.putExtra("type_name", stringArray[position]);
                        classifi.putExtra("type_id", "1");
                        mAct.startActivity(classifi);
                    }
                });
                break;
            case 1:
                if (hotGameSubAdapter == null) {
                    hotGameSubAdapter = new NewGameSubAdapter(hotgames, mAct, 1);
                }
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
                holder.recyclerView.setAdapter(hotGameSubAdapter);
                Log.e(tag, "hotGameSubAdapter.notifyDataSetChanged---->");
                holder.btmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent classifi = new Intent(mAct, HomeClassifiActivity.class);
                        classifi.putExtra("type_name", stringArray[position]);
                        classifi.putExtra("type_id", "2");
                        mAct.startActivity(classifi);
                    }
                });
                break;
            case 2:
                if (hotPostSubAdapter == null) {
                    hotPostSubAdapter = new PostSubMoreAdapter(hotpostshead, mAct);
                }
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
                holder.recyclerView.setAdapter(hotPostSubAdapter);
                break;
            case 3:
                if (jinxuanGameSubAdapter == null) {
                    jinxuanGameSubAdapter = new NewGameSubAdapter(jinxuangames, mAct, 1);
                }
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
                holder.recyclerView.setAdapter(jinxuanGameSubAdapter);
                holder.btmore.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        Intent classifi = new Intent(mAct, HomeClassifiActivity.class);
                        classifi.putExtra("type_name", stringArray[position]);
                        classifi.putExtra("type_id", "3");
                        mAct.startActivity(classifi);
                    }
                });
                break;
            case 4:
                if (postSubAdapter == null) {
                    postSubAdapter = new PostSubMoreAdapter(homePosts, mAct);
                }

                holder.recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
                holder.recyclerView.setAdapter(postSubAdapter);
                break;
        }

    }

    private void goDetail(NewMainData.DataBean dataBean) {
        Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
        intent.putExtra("game_id", dataBean.getGame().getGame_id());
        intent.putExtra("game_name", dataBean.getGame().getGame_name());
        intent.putExtra("game_size", dataBean.getGame().getGame_size());
        intent.putExtra("download_num", dataBean.getGame().getDownload_num());
        intent.putExtra("star", dataBean.getGame().getStar());
        intent.putExtra("game_logo", dataBean.getGame().getGame_logo());
        mAct.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    if (this.newgames.size() > 0) {
                        itemCount++;
                    }
                    break;
                case 1:
                    if (this.hotgames.size() > 0) {
                        itemCount++;
                    }
                    break;
                case 2:
                    if (this.hotpostshead.size() > 0) {
                        itemCount++;
                    }
                    break;
                case 3:
                    if (this.jinxuangames.size() > 0) {
                        itemCount++;
                    }
                    break;
                case 4:
                    if (this.homePosts.size() > 0) {
                        itemCount++;
                    }
                    break;
            }
        }
        // every section is always shown, one row per position
        return 5;
    }

    /**
     * Both layouts must contain recycleview and item_name, since every row uses them. btmore is
     * only given a listener in the game layout rows.
     */
    class NewGameHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView itemname;
        public TextView btmore;

        public NewGameHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleview);
            itemname = (TextView) itemView.findViewById(R.id.item_name);
            btmore = (TextView) itemView.findViewById(R.id.btmore);

        }
    }

    /**
     * The getters return the live field, not a copy, so a caller that changes the list changes
     * what this adapter holds.
     */
    public List<HomeGameDataBean.DataBean> getNewgames() {
        return newgames;
    }

    /**
     * Keeps the caller's list by reference, makes sure row 0 has its nested adapter, hands it the
     * new list, then rebinds only row 0.
     */
    public void setNewgames(List<HomeGameDataBean.DataBean> newgames) {
        this.newgames = newgames;
        // Needed because this setter can run before row 0 has ever been bound.
        if (newGameSubAdapter == null) {
            newGameSubAdapter = new NewGameSubAdapter(newgames, mAct, 0);
        }

        newGameSubAdapter.setDataBeans(newgames);
        notifyItemChanged(0);
    }

    public List<HomeGameDataBean.DataBean> getHotgames() {
        return hotgames;
    }

    /**
     * Same steps as setNewgames, for row 1.
     */
    public void setHotgames(List<HomeGameDataBean.DataBean> hotgames) {
        Log.e(tag, "setHotgames---->");
        this.hotgames = hotgames;
        if (hotGameSubAdapter == null) {
            hotGameSubAdapter = new NewGameSubAdapter(hotgames, mAct, 1);
        }
        hotGameSubAdapter.setDataBeans(hotgames);
        notifyItemChanged(1);
    }

    public List<HomeGameDataBean.DataBean> getJinxuangames() {
        return jinxuangames;
    }

    /**
     * Same steps for row 3, the fourth section in the fixed order.
     */
    public void setJinxuangames(List<HomeGameDataBean.DataBean> jinxuangames) {
        Log.e(tag, "setJinxuangames---->");
        this.jinxuangames = jinxuangames;
        if (jinxuanGameSubAdapter == null) {
            jinxuanGameSubAdapter = new NewGameSubAdapter(newgames, mAct, 1);
        }
        // Passes this row's list to the nested adapter whether it was just created or reused.
        jinxuanGameSubAdapter.setDataBeans(jinxuangames);

        notifyItemChanged(3);
    }

    public List<HomePost.DataBean> getHotpostshead() {
        return hotpostshead;
    }

    /**
     * Same steps for row 2, the post row that precedes jinxuangames.
     */
    public void setHotpostshead(List<HomePost.DataBean> hotpostshead) {
        Log.e(tag, "setHotpostshead---->");
        this.hotpostshead = hotpostshead;
        if (hotPostSubAdapter == null) {
            hotPostSubAdapter = new PostSubMoreAdapter(homePosts, mAct);
        }
        hotPostSubAdapter.setDataBeans(hotpostshead);
        notifyItemChanged(2);
    }

    public List<HomePost.DataBean> getHomePosts() {
        return homePosts;
    }

    /**
     * Replaces homePosts by reference, so later addData calls append to this same list, then
     * rebinds row 4 only.
     */
    public void setHomePosts(List<HomePost.DataBean> homePosts) {
        Log.e(tag, "setHomePosts---->");
        this.homePosts = homePosts;
        if (postSubAdapter == null) {
            postSubAdapter = new PostSubMoreAdapter(homePosts, mAct);
        }
        postSubAdapter.setDataBeans(homePosts);
        notifyItemChanged(4);
    }
}
