/*
 * The caller owns the list and the click listener. onBindViewHolder casts each item to newMovie1
 * and shows its thumbnail. On a tap it hands the item's full drawable id to the listener.
 */
package com.quasaria.PhotoBook.photo.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.quasaria.PhotoBook.photo.editor.R;
import com.quasaria.PhotoBook.photo.editor.model.newMovie1;

import java.util.List;

/**
 * Grid of newMovie1 entries, each shown by its thumbnail. A tap reports the entry's position and
 * the drawable it stands for. The native ads handed in are not shown: the ads stand-in loads none.
 */
public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Object> items;
    /**
     * Must be set before the first tap, because onClick calls it directly.
     */
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, int image);
    }

    /**
     * Every item must be a newMovie1, because onBindViewHolder casts each one.
     */
    public PictureAdapter(Context context, List<Object> items, List<NativeAd> nativeAds) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass. The layout's root must be an
        // ImageView, because onBindViewHolder casts it to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final newMovie1 item = (newMovie1) items.get(position);
        ((ImageView) holder.itemView).setImageResource(item.getThumb());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it is the holder's current position. item
                // is the one bound last.
                listener.onItemClick(v, holder.getAdapterPosition(), item.getImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
