/*
 * The studying tab's study cards (StudingInfo.cards): icon, title, subtitle and a message dot each;
 * a tap on a card that can be used opens its action. setInfo replaces the cards; null shows none.
 */
package com.cyvonex.vipdodo.study.controler.studing;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.controler.studing.model.StudingInfo;

import java.util.ArrayList;
import java.util.List;

import router.RouterHelper2;

/**
 * Every row uses one layout and one plain holder, so viewType is ignored.
 */
public class StudingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The cards are copied out of the StudingInfo by setInfo, so replacing info.cards later
     * changes nothing shown until setInfo runs again.
     */
    private final List<StudingInfo.Item> cards = new ArrayList<>();

    public StudingAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null info or null info.cards leaves zero rows.
     */
    public void setInfo(StudingInfo info) {
        cards.clear();
        if (info != null && info.cards != null) {
            cards.addAll(info.cards);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.m_study_item_studing_card, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StudingInfo.Item card = cards.get(position);
        View row = holder.itemView;
        // Glide replaces any earlier load on this recycled ImageView, so a fast scroll does not
        // show the icon of a card bound before.
        Glide.with(context).load(card.icon).into((ImageView) row.findViewById(R.id.studing_card_icon));
        ((TextView) row.findViewById(R.id.studing_card_title)).setText(card.title);
        ((TextView) row.findViewById(R.id.studing_card_subtitle)).setText(card.subTitle);
        // Set both ways because rows are reused: a row that once showed a dot keeps it unless
        // hidden here.
        row.findViewById(R.id.studing_card_dot).setVisibility(card.showMsgPoint ? View.VISIBLE : View.GONE);
        // The listener is set anew on each bind and captures this card, so a reused row opens the
        // card it shows now.
        row.setOnClickListener(v -> {
            // A card that cannot be used, or whose action is null or empty, ignores the tap;
            // otherwise the action is parsed as a URI and routed.
            if (card.canBeUsed && !TextUtils.isEmpty(card.action)) {
                RouterHelper2.getInstance().buildUri(android.net.Uri.parse(card.action)).navigation(v.getContext());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
