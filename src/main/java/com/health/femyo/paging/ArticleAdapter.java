/*
 * Shows paged articles as cards in a RecyclerView and reports a tapped card's article to the
 * listener given at construction. Pages come from the PagedList that is submitted to it.
 * DIFF_CALLBACK tells the paging library how to compare old and new items when a new list arrives.
 */
package com.health.femyo.paging;

import android.arch.paging.PagedListAdapter;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.femyo.R;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.utils.Constants;
import com.squareup.picasso.Picasso;

public class ArticleAdapter extends PagedListAdapter<Article, ArticleAdapter.MyViewHolder> {

    private OnArticleClickListener listener;

    public interface OnArticleClickListener {
        void onArticleSelected(@NonNull Article article);
    }

    public ArticleAdapter(@NonNull OnArticleClickListener listener) {
        // DIFF_CALLBACK is a static field, so it is already set up when the constructor passes it
        // to the superclass.
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_card_centered, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Article article = getItem(position);

        // The image address is the shared prefix joined directly to the article's picture value,
        // with nothing added between the two.
        Picasso.get().load(Constants.getImagePrefix() + article.getPicture()).into(holder.image);

        holder.message.setText(article.getShortContent());
        holder.title.setText(article.getTitle());
        // The listener is set again on every bind, so a recycled view always reports the article
        // it now shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onArticleSelected(article);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so an item's id changes if it moves to a
        // different position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns its own view type, so a holder is only reused for the same
        // position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView title, message;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);

            this.view = view;
            title = (TextView) view.findViewById(R.id.card_view_title);
            message = (TextView) view.findViewById(R.id.card_view_text);
            image = (ImageView) view.findViewById(R.id.card_view_image);
        }
    }

    public static final DiffUtil.ItemCallback<Article> DIFF_CALLBACK = new DiffUtil.ItemCallback<Article>() {

        @Override
        public boolean areItemsTheSame(@NonNull Article oldItem, @NonNull Article newItem) {
            return oldItem.getDay() == newItem.getDay();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Article oldItem, @NonNull Article newItem) {
            return oldItem.equals(newItem);
        }
    };
}
