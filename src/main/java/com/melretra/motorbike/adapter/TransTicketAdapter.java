/*
 * Binds a list of ticket transaction models into RecyclerView rows inflated from
 * layout_trans_ticket, formatting check-in and check-out times, status, type, plate, amount and
 * block count. A tap on a row's QR button is passed to the registered OnItemClickListener along
 * with that row's model. The list is held by reference and not copied, so changes the caller makes
 * appear only after the adapter is notified.
 */
package com.melretra.motorbike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melretra.motorbike.R;
import com.melretra.motorbike.constants.CParking;
import com.melretra.motorbike.customview.TextViewCustomGradient;
import com.melretra.motorbike.model.transTicket.TransTiketModel;
import com.melretra.motorbike.utils.DateTimeUtils;
import com.melretra.motorbike.utils.StringUtils;

import java.util.List;

public class TransTicketAdapter extends RecyclerView.Adapter<TransTicketAdapter.ViewHolder> {
    List<TransTiketModel> dataList;
    Context context;
    /**
     * Read when the button is clicked, not when the row is bound, so setting or replacing it later
     * still applies to rows already on screen.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public TransTicketAdapter(List<TransTiketModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout_trans_ticket, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransTiketModel model = dataList.get(position);
        holder.txtMaVe.setText(model.getTicketCode());
        holder.txtTgVao.setText(DateTimeUtils.convertNumberToDate(model.getCheckInTime()));
        holder.txtTgRa.setText(DateTimeUtils.convertNumberToDate(model.getCheckOutTime()));
        // Each field is set in both branches because holders are recycled, and an unset field
        // would keep the previous row's value. The status text comes from the
        // CParking.TRANG_THAI_TT lookup. Status 0 is drawn in red and any other status in blue.
        if (model.getOrderStatus() != null) {
            holder.txtTrangThaiTT.setText(CParking.TRANG_THAI_TT.get(model.getOrderStatus()));
            if (model.getOrderStatus() == 0) {
                holder.txtTrangThaiTT.setTextColor(Color.parseColor("#FF0000"));
            } else {
                holder.txtTrangThaiTT.setTextColor(Color.parseColor("#0000FF"));
            }
        } else {
            holder.txtTrangThaiTT.setText("");
        }

        if (model.getTicketType() != null) {
            holder.txtLoaiVe.setText(CParking.LOAI_VE.get(model.getTicketType()));
        } else {
            holder.txtLoaiVe.setText("");
        }

        if (!StringUtils.isNullOrEmpty(model.getPlateNumber())) {
            holder.txtBsx.setText(model.getPlateNumber());
        } else {
            holder.txtBsx.setText("");
        }
        holder.txtGiaVe.setText(StringUtils.formatCurrency(model.getAmount()));
        // Only ticket types 3 and 4 show the count row. Type 4 labels the count with " block" and
        // type 3 with " ngày", so a type-4 ticket with block number 5 shows "5 block". Other types
        // and a null type hide the row with GONE, so it takes no space.
        if (model.getTicketType() != null && (model.getTicketType() == 4 || model.getTicketType() == 3)) {
            holder.layoutDsBlock.setVisibility(View.VISIBLE);

            String strBlock = " ngày";
            if (model.getTicketType() == 4) {
                strBlock = " block";
                holder.txtSoBlockTitle.setText("Số block");
            } else {
                holder.txtSoBlockTitle.setText("Số ngày");
            }

            holder.txtSoBlock.setText(model.getBlockNumber() + strBlock);

        } else {
            holder.layoutDsBlock.setVisibility(View.GONE);

        }
        // A new listener is attached on every bind and captures this row's model, so a recycled
        // holder always reports the model it currently shows.
        holder.btnShowQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding only has to set values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtMaVe, txtTgVao, txtTgRa, txtTrangThaiTT, txtLoaiVe, txtSoBlock, txtSoBlockTitle;
        TextViewCustomGradient txtGiaVe, txtBsx;
        Button btnShowQR;
        LinearLayout layoutDsBlock;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtMaVe = itemView.findViewById(R.id.tv_ma_ve);
            txtTgVao = itemView.findViewById(R.id.tv_tg_vao);
            txtTgRa = itemView.findViewById(R.id.tv_tg_ra);
            txtTrangThaiTT = itemView.findViewById(R.id.tv_trang_thai_tt);
            txtLoaiVe = itemView.findViewById(R.id.tv_loai_ve);
            txtBsx = itemView.findViewById(R.id.tv_bsx);
            txtGiaVe = itemView.findViewById(R.id.tv_gia_ve);
            txtSoBlock = itemView.findViewById(R.id.tv_so_block);
            layoutDsBlock = itemView.findViewById(R.id.layout_ds_block);
            txtSoBlockTitle = itemView.findViewById(R.id.tv_title_so_block);
            btnShowQR = itemView.findViewById(R.id.btn_item_show_qr);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TransTiketModel model);
    }
}
