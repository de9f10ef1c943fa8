/*
 * Lists login type strings in a RecyclerView and reports each tap with the tapped item's type.
 * Each holder gets one click handler when it is created. The handler reads the position and the
 * listener only at tap time, so a recycled holder reports its current item, and a listener set
 * after the list shows still hears taps. The list is held by reference, so changes to it need the
 * usual notify calls.
 */
package com.common.account.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.login.ui.R;

import java.util.List;

/**
 * The third-party login types of the login panel: one icon and name per type.
 */
public class LoginMainOtherTypeAdapter extends RecyclerView.Adapter<LoginMainOtherTypeAdapter.TypeHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, String type);
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TypeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.login_other_type_name);
        }
    }

    private final Context context;
    private final List<String> types;
    private OnItemClickListener onItemClickListener;

    public LoginMainOtherTypeAdapter(Context context, List<String> types) {
        this.context = context;
        this.types = types;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final TypeHolder holder = new TypeHolder(LayoutInflater.from(context).inflate(R.layout.login_other_type_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                // NO_POSITION comes while the item is being removed or while changed data awaits a
                // new layout; such taps are dropped rather than read at a wrong index.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The parent handed to onCreateViewHolder is the RecyclerView itself, which is
                    // why this cast holds.
                    onItemClickListener.onItemClick((RecyclerView) parent, v, position, types.get(position));
                }
            }
        });
        return holder;
    }

    /**
     * The name is the string "login_type_&lt;login type&gt;".
     */
    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        holder.name.setText(LoginUtils.getInstance().getStringByName("login_type_" + types.get(position)));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
