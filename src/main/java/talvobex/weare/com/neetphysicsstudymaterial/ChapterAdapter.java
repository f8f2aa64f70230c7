/*
 * Binds a list of ChapterItem values to rows inflated from chapter_item. Each row shows its
 * chapter's title, image and background colour, and a tap on it hands that chapter to the
 * OnChapterClickListener. The list is kept by reference, so getItemCount and binding always read
 * its current contents.
 */
package talvobex.weare.com.neetphysicsstudymaterial;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each chapter as a row and hands a tapped row's chapter to the listener.
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {

    public interface OnChapterClickListener {
        void onItemClick(ChapterItem chapterItem);
    }

    private Context context;
    private List<ChapterItem> chapters;
    private OnChapterClickListener listener;

    public ChapterAdapter(Context context, List<ChapterItem> chapters, OnChapterClickListener listener) {
        this.context = context;
        this.chapters = chapters;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.chapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChapterItem chapterItem = chapters.get(position);
        holder.title.setText(chapterItem.title);
        holder.image.setImageResource(chapterItem.image);
        // Color.parseColor throws IllegalArgumentException for a string that is not a colour such
        // as "#4BAA50".
        holder.itemView.setBackgroundColor(Color.parseColor(chapterItem.color));
        // Set again on every bind, so a recycled row reports the chapter it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is not checked for null, so a null listener works only until a row is
                // tapped.
                listener.onItemClick(chapterItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * Looks up the title and image views once per row instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }
}
