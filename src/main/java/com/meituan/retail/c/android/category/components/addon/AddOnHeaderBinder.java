package com.meituan.retail.c.android.category.components.addon;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.category.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The add-on page's header: the promotion's state and, when it has gifts, what they take and a
 * button that shows them (Listener.onAddOnDetailClick). Presenter binds it on a view of the page.
 */
public class AddOnHeaderBinder extends ItemViewBinder<AddOnHeader, AddOnHeaderBinder.ViewHolder> {

    /** Hears the gifts button. */
    public interface Listener {
        void onAddOnDetailClick();
    }

    private final Listener listener;

    public AddOnHeaderBinder(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.category_view_add_on_msg, parent, false);
        return new ViewHolder(view, new Presenter(view, listener));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AddOnHeader item) {
        holder.presenter.bind(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final Presenter presenter;

        ViewHolder(View itemView, Presenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }

    /** Binds a header on its view. */
    public static class Presenter {
        private final TextView descView;
        private final TextView giftView;

        public Presenter(View view, Listener listener) {
            descView = view.findViewById(R.id.tv_add_on_msg_desc);
            giftView = view.findViewById(R.id.tv_add_on_msg_gift);
            giftView.setOnClickListener(v -> listener.onAddOnDetailClick());
        }

        public void bind(AddOnHeader header) {
            descView.setText(header.description);
            boolean gifts = header.giftItems != null && !header.giftItems.isEmpty();
            giftView.setVisibility(gifts ? View.VISIBLE : View.GONE);
            giftView.setText(TextUtils.isEmpty(header.giftAccessDesc) ? "" : header.giftAccessDesc);
        }
    }
}
