/*
 * Lists the lot's tickets page by page, filtered by the text in the plate field, and opens a QR
 * dialog for a tapped ticket. lstData is the list the adapter displays. Resume, pull-to-refresh
 * and search clear it, reset page to 0 and call getDataSearch. Each ParkingService response is
 * appended to lstData. Scrolling to the last fully visible row asks for the next page while the
 * server count exceeds the loaded rows and no request is in flight. A tap goes through
 * HomeService, whose replies arrive in the two-argument onSuccess and onError.
 */
package com.melretra.motorbike.gui.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melretra.motorbike.R;
import com.melretra.motorbike.adapter.TransTicketAdapter;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.customview.DialogQrCode;
import com.melretra.motorbike.gui.BaseFragment;
import com.melretra.motorbike.model.RoadModel;
import com.melretra.motorbike.model.transTicket.QrInfoReqModel;
import com.melretra.motorbike.model.transTicket.QrInfoResModel;
import com.melretra.motorbike.model.transTicket.TransTicketReqModel;
import com.melretra.motorbike.model.transTicket.TransTicketResponseModel;
import com.melretra.motorbike.model.transTicket.TransTiketModel;
import com.melretra.motorbike.service.HomeService;
import com.melretra.motorbike.service.ParkingService;
import com.melretra.motorbike.service.callback.HomeCallback;
import com.melretra.motorbike.service.callback.ParkingCallback;
import com.melretra.motorbike.utils.StringUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class TransFragment extends BaseFragment implements ParkingCallback<TransTicketResponseModel>, TransTicketAdapter.OnItemClickListener, HomeCallback<Object> {

    TransTicketAdapter transTicketAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextInputLayout btnSearch;
    TextInputEditText txtBsx;
    TextView txtNoRecord;

    AppPreferencesHelper mPreferencesHelper;
    ParkingService parkingService;
    HomeService homeService;
    /**
     * The adapter gets this same list, so it is cleared and appended in place and never
     * reassigned.
     */
    List<TransTiketModel> lstData = new ArrayList<>();
    /**
     * page is sent as the start record value and goes up by one for each scroll load, so the third
     * load sends 2 with pageSize 10.
     */
    int page = 0;
    int pageSize = 10;
    String lotCode;
    /**
     * Holds the total that the last response reported; the scroll check compares it with
     * lstData.size().
     */
    Long totalCount = 0L;
    /**
     * Blocks new scroll loads while a request is in flight. onSuccess and onError clear it.
     * Refresh, search and resume call getDataSearch without checking it.
     */
    boolean isCallSearch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trans, container, false);
        init(view);
        return view;
    }

    /**
     * Every resume reloads from the first page, so rows loaded earlier by scrolling are dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        page = 0;
        lstData.clear();
        getDataSearch();
    }

    private void init(View view) {
        mPreferencesHelper = new AppPreferencesHelper(getContext());
        parkingService = new ParkingService(this, getContext());
        homeService = new HomeService(this, getContext());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        txtBsx = view.findViewById(R.id.edt_bsx);
        txtNoRecord = view.findViewById(R.id.txt_no_record);
        btnSearch = view.findViewById(R.id.btn_bsx_search);
        transTicketAdapter = new TransTicketAdapter(lstData, getContext());
        transTicketAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(transTicketAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RoadModel roadModel = mPreferencesHelper.getRoadModel();
        lotCode = roadModel.getLotCode();
        // The refresh spinner stops at once; the request then runs under the loading indicator
        // from getDataSearch.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lstData.clear();
                page = 0;
                swipeRefreshLayout.setRefreshing(false);
                getDataSearch();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Loads the next page when the last loaded row is fully visible, more rows
                    // exist and no request is pending. With 10 rows loaded and a count of 25,
                    // index 9 triggers page 1; at 20 rows, index 19 triggers page 2; at 25 rows
                    // nothing more is asked.
                    if (lastVisibleItemPosition == lstData.size() - 1 && totalCount > lstData.size() && !isCallSearch) {
                        page = page +1;
                        getDataSearch();
                    }
                }
            }
        });

        // The end icon of the plate input acts as the search button.
        btnSearch.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(getActivity());
                page = 0;
                lstData.clear();
                getDataSearch();
            }
        });

    }

    /**
     * Reads the plate text on every call, so text edited without pressing search also filters the
     * next scroll page.
     */
    private void getDataSearch() {
        isCallSearch = true;
        showLoading();
        TransTicketReqModel reqModel = new TransTicketReqModel();
        reqModel.setLotCode(lotCode);
        reqModel.setPagesize(pageSize);
        reqModel.setStartrecord(page);
        reqModel.setPlateNumber(txtBsx.getText().toString());
        parkingService.searchTicket(reqModel);
    }

    @Override
    public void onSuccess(TransTicketResponseModel result) {
        hideLoading();
        // The empty message shows only when this response is empty and nothing is loaded yet; an
        // empty later page keeps the list visible.
        if((result.getListData() == null || result.getListData().isEmpty()) && lstData.isEmpty()){
            txtNoRecord.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }else{
            txtNoRecord.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        totalCount = result.getCount();
        if (result.getListData() != null) {
            lstData.addAll(result.getListData());
        }
        isCallSearch = false;
        // Compares the int size with the Long count by value; once every record is loaded, page
        // goes back to 0.
        if(lstData.size() == totalCount){
            page = 0;
        }
        transTicketAdapter.notifyDataSetChanged();
    }

    /**
     * Error path for the ticket search; unlike the QR error it shows no toast.
     */
    @Override
    public void onError(String message) {
        hideLoading();
        // The page that failed was not loaded, so the next scroll asks for it again.
        page = page - 1;
        isCallSearch = false;
    }

    @Override
    public void onItemClick(TransTiketModel model) {
        showLoading();
        QrInfoReqModel reqModel = new QrInfoReqModel(model.getMotorBikeId());
        homeService.getQrInfo(reqModel);
    }

    @Override
    public void onSuccess(String reqCode, Object result) {
        hideLoading();
        // Only "QR_INFO" opens a dialog; any other code just hides loading.
        switch (reqCode){
            case "QR_INFO":
                DialogQrCode dialogQrCode = new DialogQrCode();
                // The result arrives typed as Object, so this cast depends on the request code
                // matching.
                QrInfoResModel qrInfo = (QrInfoResModel) result;
                String amount = StringUtils.formatCurrency(qrInfo.getAmonut());
                dialogQrCode.show(getActivity(), qrInfo.getQrCode(), amount);
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(String reqCode, String message) {
        hideLoading();
        showToast(message, getContext());
    }
}
