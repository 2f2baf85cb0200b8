/*
 * A parking-lot screen for checking motorbikes in, looking up scanned tickets and printing
 * tickets. Each resume picks a ticket type from the hour and asks HomeService for its price. Every
 * server reply comes back through onSuccess or onError, keyed by a request code string. The
 * pending type loaiVeTemp becomes the committed loaiVe only when a price arrives, and check-in is
 * sent with loaiVe and the price giaVe. A camera photo is read on the device to fill the plate
 * field, and a scanner result looks up a ticket whose details replace the check-in form; check-in
 * and print-more replies are printed through PrintTicket.
 */
package com.melretra.motorbike.gui.tab;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melretra.motorbike.R;
import com.melretra.motorbike.config.prefs.AppPreferencesHelper;
import com.melretra.motorbike.config.print.PrintTicket;
import com.melretra.motorbike.constants.CParking;
import com.melretra.motorbike.customview.TextViewCustomGradient;
import com.melretra.motorbike.gui.BaseFragment;
import com.melretra.motorbike.model.AppUpdateModel;
import com.melretra.motorbike.model.RoadModel;
import com.melretra.motorbike.model.TicketDetailModel;
import com.melretra.motorbike.model.checkin.CheckInTicketReqModel;
import com.melretra.motorbike.model.checkin.CheckInTicketResModel;
import com.melretra.motorbike.model.checkin.OcrPlaceNumberModel;
import com.melretra.motorbike.model.checkin.PaidAmountReqModel;
import com.melretra.motorbike.model.scanTicket.ScanPrintTicketMoreReqModel;
import com.melretra.motorbike.model.scanTicket.ScanPrintTicketMoreResModel;
import com.melretra.motorbike.model.scanTicket.ScanTicketResModel;
import com.melretra.motorbike.model.scanTicket.ScanticketReqModel;
import com.melretra.motorbike.service.HomeService;
import com.melretra.motorbike.service.callback.HomeCallback;
import com.melretra.motorbike.utils.DateTimeUtils;
import com.melretra.motorbike.utils.StringUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckInOutFragment extends BaseFragment implements HomeCallback<Object> {

    /**
     * Request code for the camera capture. onActivityResult treats this code as a photo and every
     * other code as a scanner result.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_IMAGE_CAPTURE_QRCODE = 10;
    /**
     * Declared here, but no request in this class uses it; init asks for permissions with code 0.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSIONS = 20;

    //biển số đúng
    private String VALIDATE_LICENSE_PLATES_NEW = "[0-9]{2}[A-Z]{1,2}[0-9]{4,6}";

    AppPreferencesHelper mPreferencesHelper;
    HomeService homeService;
    /**
     * The last ticket returned by a scan. The print-more button reads it, and it is set in
     * afterCallApiScanQr before that button can be shown.
     */
    ScanTicketResModel ticketScanDetail;
    LinearLayout btnPrintTicket, btnCamera, btnScanQr;
    RadioGroup radioGroup;
    RadioButton radioNgay, radioDem, radioNgayDem, radioBlock;
    TextInputEditText txtBsx, txtSoNgay;
    TextView txtGiaVe, txtTongTien;
    ImageView placeImage;
    CardView placeNumberCard;
    ScrollView layoutCheckIn;
    ScrollView layoutTicketScan;
    Button btnPrintMore;
    TextView txtTicketMaVe, txtTicketTgVao, txtTicketTgRa, txtTicketTT, txtTicketLoaiVe, txtTicketThuThem, txtTicketTitleAmount, txtTicketAmount, txtSoBlock;
    TextViewCustomGradient txtTicketBsx, txtTicketSoTien;
    LinearLayout layoutThuThem, detailLayoutBlock;
    TextInputLayout layoutInputBlock;

    PrintTicket printTicket;

    /**
     * Lot code and name read from preferences in init. The code goes into every price, check-in
     * and scan request, and the name is printed on tickets.
     */
    String lotCode;
    String lotName;
    /**
     * Ticket type committed by the last successful price reply (1 to 4, matching the radio
     * buttons). It stays null until the first price arrives, and the print button does nothing
     * while it is null.
     */
    Long loaiVe;
    /**
     * Ticket type picked in the radio group whose price has been requested but may not have
     * arrived yet.
     */
    Long loaiVeTemp;
    /**
     * Unit price for loaiVe, set from the price reply. The total is this times the day or block
     * count.
     */
    Long giaVe;

    private Context mContext;

    Dialog dialogAppUpdate;
    /**
     * Set when an update check is asked for before homeService exists; init runs the check once
     * the service is made.
     */
    boolean appUpdateWaiting = false;

    public CheckInOutFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_check_in_out, container, false);
        // Views, listeners and the service are set up here, while data is loaded in onResume, so a
        // resume refreshes the price without rebuilding the view.
        init(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toasts shown from scan replies.
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the price is fetched again each time the screen returns.
        initData();
    }

    private void init(View view) {
        // Asks for camera and storage together with request code 0. onRequestPermissionsResult
        // opens the camera at once if the camera permission is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }
        mPreferencesHelper = new AppPreferencesHelper(getContext());
        // The service survives view recreation, so a new view reuses the same callback target
        // instead of making a second service.
        if (homeService == null) {
            homeService = new HomeService(CheckInOutFragment.this, getContext());
        }
        // Runs an update check that was asked for before the service existed; the flag is cleared
        // first so the check runs once.
        if (appUpdateWaiting) {
            appUpdateWaiting = false;
            homeService.checkAppUpdate();
        }
        printTicket = new PrintTicket(getContext(), view, getActivity());

        btnPrintTicket = view.findViewById(R.id.btn_print_ticket);
        btnCamera = view.findViewById(R.id.btn_camera);
        btnScanQr = view.findViewById(R.id.btn_qrcode);
        radioGroup = view.findViewById(R.id.radio_group);
        radioNgay = view.findViewById(R.id.radio_ngay);
        radioDem = view.findViewById(R.id.radio_dem);
        radioNgayDem = view.findViewById(R.id.radio_ngay_dem);
        radioBlock = view.findViewById(R.id.radio_block);
        txtBsx = view.findViewById(R.id.edt_bsx);
        txtSoNgay = view.findViewById(R.id.edt_so_luong);
        txtGiaVe = view.findViewById(R.id.tv_gia_ve);
        txtTongTien = view.findViewById(R.id.tv_tong_tien);
        placeImage = view.findViewById(R.id.place_image);
        placeNumberCard = view.findViewById(R.id.place_number_card);
        layoutCheckIn = view.findViewById(R.id.layout_check_in);
        layoutTicketScan = view.findViewById(R.id.layout_ticket_detail);
        layoutThuThem = view.findViewById(R.id.layout_tien_thu_them);
        btnPrintMore = view.findViewById(R.id.btn_print_more_ticket);

        txtTicketMaVe = view.findViewById(R.id.tv_ct_ma_ve);
        txtTicketTgVao = view.findViewById(R.id.tv_ct_tg_vao);
        txtTicketTgRa = view.findViewById(R.id.tv_ct_tg_ra);
        txtTicketTT = view.findViewById(R.id.tv_ct_trang_thai_tt);
        txtTicketLoaiVe = view.findViewById(R.id.tv_ct_loai_ve);
        txtTicketBsx = view.findViewById(R.id.tv_ct_bsx);
        txtTicketSoTien = view.findViewById(R.id.tv_ct_tong_tien);
        txtTicketThuThem = view.findViewById(R.id.tv_ct_tien_thu_them);
        txtTicketTitleAmount = view.findViewById(R.id.tv_ct_title_amount);
        txtTicketAmount = view.findViewById(R.id.tv_ct_amount);
        txtSoBlock = view.findViewById(R.id.tv_ct_block);

        layoutInputBlock = view.findViewById(R.id.layout_edt_so_luong);
        detailLayoutBlock = view.findViewById(R.id.tv_ct_layout_block);

        // Maps the checked button to a pending ticket type: day 1, night 2, day-and-night 3, and
        // any other id 4. Each change requests the price right away, and loaiVe is left unchanged
        // until the reply arrives.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_ngay) {
                    loaiVeTemp = 1L;
                } else if (checkedId == R.id.radio_dem) {
                    loaiVeTemp = 2L;
                } else if (checkedId == R.id.radio_ngay_dem) {
                    loaiVeTemp = 3L;
                } else {
                    loaiVeTemp = 4L;
                }
                getPaidAmount();
            }
        });

        // The lot code and name come from preferences; every later request depends on lotCode
        // being set here.
        RoadModel roadModel = mPreferencesHelper.getRoadModel();
        lotCode = roadModel.getLotCode();
        lotName = roadModel.getLotName();

        handleBtnClick();
    }

    private void initData() {
        //Check theme gio
        int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // Hours 6 to 18 inclusive pick the day ticket and all other hours the night ticket. For
        // example, 18:59 gives hour 18 and picks day, while 19:00 picks night.
        if (mHour >= 6 && mHour <= 18) {
            radioGroup.check(radioNgay.getId());
        } else {
            radioGroup.check(radioDem.getId());
        }

        // Checking a button that is already selected does not fire the group listener, so the
        // price is requested here as well. This makes a resume with an unchanged selection still
        // refresh the price.
        getPaidAmount();
    }

    /**
     * HomeActivity asks on every resume; the first time, the pager has not yet made this
     * fragment's service, so the check waits for it in init.
     */
    public void checkAppUpdate() {
        if (homeService == null) {
            appUpdateWaiting = true;
        } else {
            homeService.checkAppUpdate();
        }
    }

    /**
     * Sends the lot code and the pending type. The reply comes back as "GIA_VE" in onSuccess or
     * onError, and that reply commits or rolls back the type.
     */
    private void getPaidAmount() {
        showLoading();
        PaidAmountReqModel reqModel = new PaidAmountReqModel();
        reqModel.setLotCode(lotCode);
        reqModel.setTicketType(loaiVeTemp);
        homeService.getPaidAmountByLotCode(reqModel);
    }

    private void handleBtnClick() {
        btnPrintTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No type is committed until a price has arrived, so there is nothing to check in.
                if (loaiVe == null) {
                    return;
                }
                String strBlock = txtSoNgay.getText().toString();
                CheckInTicketReqModel reqModel = new CheckInTicketReqModel();
                // Types other than 3 and 4 always send a count of 1 and charge the unit price
                // once.
                reqModel.setBlockNumber(1L);
                Long tongTien = giaVe;
                // Day-and-night (3) and block (4) tickets need a count greater than zero. The
                // total is the price times the count: a 5000 price with 3 blocks sends blockNumber
                // 3 and amount 15000.
                if (loaiVe == 4 || loaiVe == 3) {
                    if (StringUtils.isNullOrEmpty(strBlock)) {
                        if (loaiVe == 4) {
                            showToast("Số block không được để trống", getContext());
                        } else {
                            showToast("Số ngày không được để trống", getContext());
                        }
                        return;
                    } else {
                        Long blockNumber = Long.parseLong(strBlock);
                        if (blockNumber <= 0) {
                            if (loaiVe == 4) {
                                showToast("Số block phải lớn hơn 0", getContext());
                            } else {
                                showToast("Số ngày phải lớn hơn 0", getContext());
                            }
                            return;
                        }
                        reqModel.setBlockNumber(blockNumber);
                        tongTien = giaVe * blockNumber;
                    }
                }
                showLoading();
                reqModel.setPlateNumber(txtBsx.getText().toString());
                // The check-in time is the current device time formatted as a 14-digit
                // yyyyMMddHHmmss string.
                reqModel.setCheckInTime(DateTimeUtils.convertDateToString(new Date(), "yyyyMMddHHmmss"));
                reqModel.setAmount(tongTien);
                reqModel.setTicketType(loaiVe);
                reqModel.setLotCode(lotCode);
                // The reply arrives as "CHECK_IN" and is printed by afterCallApiCheckIn.
                homeService.checkInTicket(reqModel);
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });

        btnScanQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanQrCode();
            }
        });

        txtSoNgay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txtNumber = txtSoNgay.getText().toString();
                if (!StringUtils.isNullOrEmpty(txtNumber) && giaVe != null) {
                    // Live preview of price times count. An empty field, or no price yet, leaves
                    // the previous total showing.
                    Long thanhTien = giaVe * Long.parseLong(txtNumber);
                    txtTongTien.setText(StringUtils.formatCurrency(thanhTien));
                }
            }
        });

        // This button is only visible when the scanned ticket allows printing more. It sends the
        // extra amount and motorbike id from the last scan, and the reply arrives as
        // "SCAN_TICKET_PRINT_MORE".
        btnPrintMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanPrintTicketMoreReqModel reqModel = new ScanPrintTicketMoreReqModel();
                reqModel.setAmount(ticketScanDetail.getPaidMore());
                reqModel.setMotorbikeId(ticketScanDetail.getMotorbikeId());
                homeService.scanPrintTicketMore(reqModel);
            }
        });
    }

    //REQUEST PERMISSION
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 0 matches the request in init. Only the first result, the camera permission, is
            // checked, and a grant starts the camera straight away.
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent camera_intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(camera_intent, REQUEST_IMAGE_CAPTURE);
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // The capture intent here has no output file, so the photo comes back as a small
            // bitmap in the "data" extra. It is shown in the card and then passed to text
            // recognition.
            if (data != null && data.getExtras() != null) {
                placeNumberCard.setVisibility(View.VISIBLE);
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                placeImage.setImageBitmap(photo);

                showLoading();
                getInfoDetectPlate(photo);
            }
        } else {
            // Any request code other than the camera is read as a scanner result: a serialized
            // list of maps, of which only the first map's "VALUE" entry is used.
            if (data != null) {
                final Bundle bundle = data.getExtras();
                if (bundle != null) {
                    @SuppressWarnings("unchecked") ArrayList<HashMap<String, String>> scanData = (ArrayList<HashMap<String, String>>) bundle.getSerializable("data");
                    if (scanData != null && scanData.size() > 0) {
                        HashMap<String, String> qrScanData = scanData.get(0);
                        String type = qrScanData.get("TYPE");
                        String scanValue = qrScanData.get("VALUE");

                        if (!StringUtils.isNullOrEmpty(scanValue)) {
                            showLoading();
                            // The scanned value is sent together with the lot code, and the reply
                            // arrives as "SCAN_TICKET".
                            ScanticketReqModel scanReqModel = new ScanticketReqModel(scanValue, lotCode);
                            homeService.scanQrCodeTicket(scanReqModel);
                        } else {
                            showToast("Không có dữ liệu trong QRCode", mContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on-device text recognition on the photo and puts the first plate-shaped match into the
     * plate field. Both success and failure clear the loading shown by the caller.
     */
    private void getInfoDetectPlate(Bitmap photo) {
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(photo);
        FirebaseVisionTextRecognizer textRecognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
        Task<FirebaseVisionText> result = textRecognizer.processImage(image).addOnSuccessListener(firebaseVisionText -> {
            Pattern pattern = Pattern.compile(VALIDATE_LICENSE_PLATES_NEW);
            // Order matters: "-6" becomes "G" before dashes are removed, because once the dash is
            // gone the pair no longer matches. For example, "29-6 123.45" becomes "29G12345",
            // which matches the plate pattern.
            Matcher matcher = pattern.matcher(firebaseVisionText.getText().replace("\n", "").replace("-6","G")
                    .replace("-", "").replace(".", "").replace(" ", ""));

            // find takes the first match anywhere in the joined text, so text around the plate is
            // ignored. With no match the field is cleared rather than left with an old plate.
            if (matcher.find()) {
                txtBsx.setText(matcher.group());
                hideLoading();
                showToast("Nhận diện biển số xe thành công", getContext());
            } else {
                txtBsx.setText("");
                hideLoading();
                showToast("Ảnh không nhận diện được biển số xe. Vui lòng thử lại.", getContext());
            }
        }).addOnFailureListener(e -> {
            txtBsx.setText("");
            hideLoading();
            showToast("Ảnh không nhận diện được biển số xe. Vui lòng thử lại.", getContext());
        });
    }

    /**
     * Registered only when the update dialog is first built. When a download finishes, it clears
     * the loading shown by the confirm button and opens the system downloads screen.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                hideLoading();
                ctx.startActivity(new Intent("android.intent.action.VIEW_DOWNLOADS"));
            }
        }
    };

    private void showAppUpdateDialog(Context context, final String url) {
        // The dialog, its confirm listener and the download receiver are set up only once, so
        // later calls reuse the url and context captured on the first call. onDestroy unregisters
        // the receiver.
        if (dialogAppUpdate == null) {
            context.registerReceiver(onDownloadComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            dialogAppUpdate = new Dialog(context);
            dialogAppUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAppUpdate.setContentView(R.layout.dialog_app_update);
            dialogAppUpdate.setCancelable(false);

            dialogAppUpdate.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                dialogAppUpdate.dismiss();
                showLoading();
                // The file name is the text after the last slash of the url; for example,
                // ".../files/app.apk" gives "app.apk". The file is saved under that name in the
                // public Downloads folder.
                final String filename = url.substring(url.lastIndexOf("/") + 1);
                final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() +
                        "/" + filename);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                        .setTitle(filename)
                        .setDescription(context.getString(R.string.app_name))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationUri(Uri.fromFile(file))
                        .setAllowedOverMetered(true).setAllowedOverRoaming(true);

                // The download runs in the system DownloadManager; onDownloadComplete reacts when
                // it finishes.
                downloadManager.enqueue(request);
            });
        }

        if (!dialogAppUpdate.isShowing()) {
            dialogAppUpdate.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only together with the dialog, so it is unregistered only
        // when the dialog exists. Unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (dialogAppUpdate != null) {
            getActivity().unregisterReceiver(onDownloadComplete);
        }
    }

    @Override
    public void onSuccess(String reqCode, Object model) {
        // Loading is hidden for every reply before the request code is handled.
        hideLoading();
        switch (reqCode) {
            case "APP_UPDATE":
                AppUpdateModel appUpdateModel = (AppUpdateModel) model;
                if (appUpdateModel != null) {
                    String versionName = "1.0";
                    // The dialog appears only when the server version differs from "1.0" and the
                    // status is 1.
                    if (!versionName.equals(appUpdateModel.getVersion()) && appUpdateModel.getStatus() == 1) {
                        showAppUpdateDialog(CheckInOutFragment.this.getActivity(), appUpdateModel.getLinkDownload());
                    }
                }
                break;
            case "GIA_VE":
                // The pending type is committed first because setupThemeTypeTicket and
                // afterCallApiPaidAmount both read loaiVe.
                loaiVe = loaiVeTemp;
                setupThemeTypeTicket();
                afterCallApiPaidAmount(model);
                break;
            case "OCR_BSX":
                System.out.println("ABC");
                OcrPlaceNumberModel ocrData = (OcrPlaceNumberModel) model;
                // Fills the plate from a server-side OCR reply; an empty number still overwrites
                // the field and shows the failure toast.
                txtBsx.setText(ocrData.getNumber());
                if (!StringUtils.isNullOrEmpty(ocrData.getNumber())) {
                    showToast("Nhận diện biển số xe thành công", getContext());
                } else {
                    showToast("Ảnh không nhận diện được biển số xe. Vui lòng thử lại.", getContext());
                }
                break;
            case "SCAN_TICKET":
                afterCallApiScanQr(model);
                break;
            case "SCAN_TICKET_PRINT_MORE":
                afterCallApiPrintMore(model);
                break;
            case "CHECK_IN":
                afterCallApiCheckIn(model);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String reqCode, String message) {
        hideLoading();
        if (reqCode != "APP_UPDATE") {
            showToast(message, getContext());
        }

        switch (reqCode) {
            case "SCAN_TICKET":
                // A failed scan brings the check-in form back and hides the ticket detail.
                layoutCheckIn.setVisibility(View.VISIBLE);
                layoutTicketScan.setVisibility(View.GONE);
                break;
            case "GIA_VE":
                // If the price request fails, the selection goes back to the last committed type.
                // Checking that radio button changes the group's selection, so the listener fires
                // and requests the price for the restored type again. Before any type is committed
                // the pending one stays, and the next resume asks for its price again.
                if (loaiVe == null) {
                    break;
                }
                loaiVeTemp = loaiVe;
                if (loaiVeTemp == 1) {
                    radioNgay.setChecked(true);
                } else if (loaiVe == 2) {
                    radioDem.setChecked(true);
                } else if (loaiVe == 3) {
                    radioNgayDem.setChecked(true);
                } else {
                    radioBlock.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        // Switching back to the check-in form first means the photo result fills the visible plate
        // field. The capture result returns to onActivityResult under REQUEST_IMAGE_CAPTURE.
        layoutCheckIn.setVisibility(View.VISIBLE);
        layoutTicketScan.setVisibility(View.GONE);
        Intent camera_intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera_intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Shows the count field only for types 3 (days) and 4 (blocks), each with its own hint, and
     * resets it to "1". Setting the text fires the watcher with the old price, but
     * afterCallApiPaidAmount then overwrites the total with the new unit price, which equals price
     * times 1. For other types the field is hidden and emptied.
     */
    private void setupThemeTypeTicket() {
        boolean flagSoNgay = false;
        if (loaiVe == 3) {
            layoutInputBlock.setHint("Số ngày");
            flagSoNgay = true;
        } else if (loaiVe == 4) {
            layoutInputBlock.setHint("Số block");
            flagSoNgay = true;
        }
        if (flagSoNgay) {
            txtSoNgay.setVisibility(View.VISIBLE);
            txtSoNgay.setText("1");
        } else {
            txtSoNgay.setVisibility(View.GONE);
            txtSoNgay.setText("");
        }
    }

    /**
     * Stores the new unit price and labels it by the committed type: types 1 and 2 are per visit
     * ("/lượt"), type 3 per day ("/ngày") and any other type per hour ("/giờ"). The total shows
     * the unit price alone. A null reply leaves the old price and labels in place.
     */
    private void afterCallApiPaidAmount(Object object) {
        if (object != null) {
            String strGia = StringUtils.formatCurrency((Long) object);
            giaVe = (Long) object;
            if (loaiVe == 1 || loaiVe == 2) {
                strGia = strGia + "/lượt";
            } else if (loaiVe == 3) {
                strGia = strGia + "/ngày";
            } else {
                strGia = strGia + "/giờ";
            }

            txtTongTien.setText(StringUtils.formatCurrency(giaVe));
            txtGiaVe.setText(strGia);
        }
    }

    private void afterCallApiScanQr(Object object) {
        if (object != null) {
            ticketScanDetail = (ScanTicketResModel) object;

            if (layoutCheckIn != null && layoutTicketScan != null) {
                // INVISIBLE, unlike GONE, keeps the form's space in the layout while the ticket
                // detail is shown.
                layoutCheckIn.setVisibility(View.INVISIBLE);
                layoutTicketScan.setVisibility(View.VISIBLE);
            }

            if (ticketScanDetail.getIsPrintMore()) {
                btnPrintMore.setVisibility(View.VISIBLE);
            } else {
                btnPrintMore.setVisibility(View.GONE);
            }

            // The extra-charge row shows when printing more is allowed or when the extra charge is
            // still unpaid (paidMoreStatus 0).
            if (ticketScanDetail.getIsPrintMore() || (ticketScanDetail.getPaidMoreStatus() != null && ticketScanDetail.getPaidMoreStatus() == 0)) {
                layoutThuThem.setVisibility(View.VISIBLE);
            } else {
                layoutThuThem.setVisibility(View.GONE);
            }

            // Only one toast is shown, checked in this order: the bike has already left, the order
            // is paid (status 1), otherwise the count of unpaid transactions.
            if (ticketScanDetail.getIsOutBefore()) {
                showToast("Xe " + StringUtils.formatViewStr(ticketScanDetail.getPlateNumber()) + " đã ra khỏi bãi gửi trước đó", mContext);
            } else if (ticketScanDetail.getOrderStatus() != null && ticketScanDetail.getOrderStatus() == 1) {
                showToast("Kết thúc giao dịch. Xe " + StringUtils.formatViewStr(ticketScanDetail.getPlateNumber()) + " đủ điều kiện ra khỏi bãi", mContext);
            } else {
                showToast("Xe " + StringUtils.formatViewStr(ticketScanDetail.getPlateNumber()) + " có " + ticketScanDetail.getUnPaidNumber() + " giao dịch chưa thanh toán", mContext);
            }

            fillDataTicketScan();
        } else {
            this.layoutCheckIn.setVisibility(View.VISIBLE);
            this.layoutTicketScan.setVisibility(View.GONE);
            showToast("Không tìm thấy thông tin vé theo QRCode", mContext);
        }
    }

    private void afterCallApiPrintMore(Object object) {
        if (object != null) {
            ScanPrintTicketMoreResModel model = (ScanPrintTicketMoreResModel) object;
            String soTien = StringUtils.formatCurrency(model.getAmount());
            // Print-more tickets are printed as type 5 with no unit price; the amount is the extra
            // charge from the reply.
            printTicket(model.getQrCode(), model.getPlateNumber(),
                    DateTimeUtils.convertNumberToDate(model.getCheckInTime()), soTien, null,
                    5L, model.getTicketCode(), model.getInvoiceUrl(), model.getTaxCode(), model.getCompanyName(),
                    model.getInvoiceCode());
        }
    }

    private void afterCallApiCheckIn(Object object) {
        if (object != null) {
            CheckInTicketResModel model = (CheckInTicketResModel) object;
            String checkInTime = DateTimeUtils.convertNumberToDate(model.getCheckInTime());
            String soTien = StringUtils.formatCurrency(model.getAmount());
            // This local giaVe is the formatted ticket price from the reply and hides the
            // unit-price field inside this method.
            String giaVe = StringUtils.formatCurrency(model.getAmountTicket());

            printTicket(model.getQrCode(), model.getPlateNumber(), checkInTime, soTien, giaVe,
                    model.getTicketType(), model.getTicketCode(),
                    model.getInvoiceUrl(), model.getTaxCode(), model.getCompanyName(), model.getInvoiceCode());
        }
    }

    /**
     * Copies the printable fields, plus the lot name from preferences, into one model and hands it
     * to the PrintTicket made in init.
     */
    private void printTicket(String qrCode, String bsx, String checkInTime,
                             String soTien, String giaVe, Long lve, String maVe, String invoiceUrl,
                             String taxCode, String companyName, String invoiceCode) {
        TicketDetailModel model = new TicketDetailModel();
        model.setLotName(lotName);
        model.setPlateNumber(bsx);
        model.setCheckInTime(checkInTime);
        model.setTicketPrice(giaVe);
        model.setAmount(soTien);
        model.setTicketType(lve);
        model.setQrCode(qrCode);
        model.setTicketCode(maVe);
        model.setInvoiceUrl(invoiceUrl);
        model.setTaxCode(taxCode);
        model.setCompanyName(companyName);
        model.setInvoiceCode(invoiceCode);
        printTicket.printTicket(model);
    }

    private void scanQrCode() {
        // Starts the external scanner activity with a beep. Its result comes back to
        // onActivityResult under code 10 and is handled by the non-camera branch.
        Intent intent = new Intent("com.summi.scan");
        intent.putExtra("PLAY_SOUND", true);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE_QRCODE);
    }

    /**
     * Copies the last scanned ticket into the detail views. Status and type labels are looked up
     * in the CParking maps, and a null status or type shows an empty label.
     */
    private void fillDataTicketScan() {
        txtTicketMaVe.setText(ticketScanDetail.getTicketCode());
        txtTicketTgVao.setText(DateTimeUtils.convertNumberToDate(ticketScanDetail.getCheckInTime()));
        txtTicketTgRa.setText(DateTimeUtils.convertNumberToDate(ticketScanDetail.getCheckOutTime()));
        if (ticketScanDetail.getOrderStatus() != null) {
            txtTicketTT.setText(CParking.TRANG_THAI_TT.get(ticketScanDetail.getOrderStatus()));
            if (ticketScanDetail.getOrderStatus() == 0) {
                // Status 0 is shown in red and any other status in blue.
                txtTicketTT.setTextColor(Color.parseColor("#FF0000"));
            } else {
                txtTicketTT.setTextColor(Color.parseColor("#0000FF"));
            }
        } else {
            txtTicketTT.setText("");
        }
        if (ticketScanDetail.getTicketType() != null) {
            txtTicketLoaiVe.setText(CParking.LOAI_VE.get(ticketScanDetail.getTicketType()));
        } else {
            txtTicketLoaiVe.setText("");
        }
        txtTicketBsx.setText(ticketScanDetail.getPlateNumber());
        txtTicketSoTien.setText(StringUtils.formatCurrency(ticketScanDetail.getTotalAmount()));
        if (ticketScanDetail.getPaidMore() != null) {
            txtTicketThuThem.setText(StringUtils.formatCurrency(ticketScanDetail.getPaidMore()));
        }

        if (ticketScanDetail.getAmountStatus() != null && ticketScanDetail.getAmountStatus() == 1) {
            txtTicketTitleAmount.setText("Số tiền đã TT");
        } else {
            txtTicketTitleAmount.setText("Số tiền chưa TT");
        }

        // The full total is shown only when both the ticket amount and the extra charge are paid
        // (both statuses 1); otherwise the ticket's own amount is shown.
        if (ticketScanDetail.getAmountStatus() != null && ticketScanDetail.getAmountStatus() == 1 &&
                (ticketScanDetail.getPaidMoreStatus() != null && ticketScanDetail.getPaidMoreStatus() == 1)) {
            txtTicketAmount.setText(StringUtils.formatCurrency(ticketScanDetail.getTotalAmount()));
        } else {
            txtTicketAmount.setText(StringUtils.formatCurrency(ticketScanDetail.getAmount()));
        }

        // The count row is shown only for type 3 tickets.
        if (ticketScanDetail.getTicketType() != null && ticketScanDetail.getTicketType() == 3) {
            detailLayoutBlock.setVisibility(View.VISIBLE);
            txtSoBlock.setText(ticketScanDetail.getBlockNumber() + "");
        } else {
            detailLayoutBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Hardware shortcuts: volume up opens the camera and volume down opens the scanner. Returning
     * true tells the caller the key was used; any other key returns false and is left to the
     * caller.
     */
    public boolean handleKeyEvent(int keyCode) {

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            openCamera();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            scanQrCode();
            return true;
        }

        return false;
    }
}
