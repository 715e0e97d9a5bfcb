/*
 * Base adapter for article cards, where a subclass picks the row layout and this class binds an
 * article's picture, title and short text into it. The list is held by reference from the
 * constructor, and a tap on a card passes its article to the OnArticleClickListener.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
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

import java.util.List;

public abstract class HomeArticleAdapter extends RecyclerView.Adapter<HomeArticleAdapter.MyViewHolder> {

    /**
     * This is the caller's list itself, so changes made through it or through getArticleList show
     * once the adapter is notified.
     */
    private List<Article> articleList;
    private OnArticleClickListener listener;

    public HomeArticleAdapter(@NonNull List<Article> articleList, @NonNull OnArticleClickListener listener) {
        this.articleList = articleList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getView supplies the layout resource id. MyViewHolder and onBindViewHolder rely on that
        // layout holding the title, text and image ids.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getView(), parent, false);
        return new MyViewHolder(itemView);
    }

    public abstract int getView();

    public List<Article> getArticleList() {
        return articleList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Article article = articleList.get(position);
        // The image address is the shared prefix from Constants followed by the article's picture
        // value.
        Picasso.get().load(Constants.getImagePrefix() + article.getPicture()).into(holder.image);
        holder.message.setText(article.getShortContent());
        holder.title.setText(article.getTitle());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(article);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view rather than failing.
        return articleList != null ? articleList.size() : 0;
    }

    public interface OnArticleClickListener {
        void onItemClick(@NonNull Article article);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView title;
        public TextView message;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            title = view.findViewById(R.id.card_view_title);
            message = view.findViewById(R.id.card_view_text);
            image = view.findViewById(R.id.card_view_image);
        }
    }
}
