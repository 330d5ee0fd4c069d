/*
 * Shows a horizontal row of three picture slots for the feedback form, backed by a list of chosen
 * bitmaps. Slot i shows bitmap i with a delete button when that bitmap exists. Otherwise it shows
 * a placeholder whose tap calls the listener, so the activity can pick and crop a new picture and
 * add it with addImg. Removing a bitmap shifts the later ones left, and every change rebinds all
 * slots.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPostAdapter extends RecyclerView.Adapter<FeedbackPostAdapter.Holder> {
    Context context;
    /**
     * getImgs returns this same list, and it is sent as the attachments. Its order is the order of
     * the slots.
     */
    private List<Bitmap> imgs = new ArrayList<>();
    ItemClickListener listener;
    /**
     * The activity implements this to start a pick when a placeholder is tapped. It receives that
     * slot's position.
     */
    public interface ItemClickListener{
        void Onclick(int pos);
    }
    public FeedbackPostAdapter(Context context,ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<Bitmap> getImgs() {
        return imgs;
    }

    public void addImg(Bitmap img){
        imgs.add(img);
        notifyDataSetChanged();
    }
    public synchronized void removeAtIndex(int index) {
        imgs.remove(index);
        notifyDataSetChanged();
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.image_with_del, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // A slot is filled when imgs has an entry at its position. For example, with two bitmaps,
        // positions 0 and 1 are filled and position 2 is a placeholder.
        if (imgs.size() >= position + 1) {
            holder.imageView.setImageBitmap(imgs.get(position));
            holder.imageDelete.setVisibility(View.VISIBLE);
            // A filled slot no longer picks: its holder may carry a placeholder's listener.
            holder.item.setOnClickListener(null);
            holder.imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing index 0 from [a, b] leaves [b]. After the full rebind, b shows in
                    // slot 0 and slots 1 and 2 become placeholders.
                    removeAtIndex(position);
                }
            });

        } else {
            // Glide loads the placeholder drawable into the view, replacing any bitmap an earlier
            // bind set on this recycled holder.
            Glide.with(context).load(R.drawable.add_feedback_pic).into(holder.imageView);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.Onclick(position);
                    }

                }
            });
            // The delete button is hidden so that an empty slot offers nothing to remove.
            holder.imageDelete.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at three whatever the image count. Only placeholders pick, so at most three are
        // added.
        return 3;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView imageDelete;
        ConstraintLayout item;

        public Holder(View itemView) {
            super(itemView);
            imageDelete = (ImageView) itemView.findViewById(R.id.imgdel);
            imageView = (ImageView) itemView.findViewById(R.id.cardview);
            item = (ConstraintLayout) itemView.findViewById(R.id.item);
        }

    }


}
