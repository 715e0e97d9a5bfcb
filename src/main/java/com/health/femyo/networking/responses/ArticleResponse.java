/*
 * Holds the articles that Gson reads from the "list" key; getList returns null when the answer has
 * no such key.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the article list.
 */
public class ArticleResponse {
    @SerializedName("list")
    private List<Article> list;

    public List<Article> getList() {
        return list;
    }

    public void setList(List<Article> list) {
        this.list = list;
    }
}
