/*
 * Builds and exports health-record reports for a chosen record type and date range. The output can
 * be a PDF table written with iText, an Excel sheet written with JXL, or an HTML page rendered in
 * a WebView and printed to PDF. The type spinner sets typeRepo and the date pickers set fromDate
 * and toDate; every builder switches on typeRepo and queries DatabaseBloodSugar with that range,
 * so all three must be set before an export starts. The Export card runs fillData, which builds
 * ReportRowModel rows, then createTable and saveDoc. The Excel path runs from the name dialog
 * through initExcel, fillExcelData on an IO thread and closeExcel on the main thread, which share
 * workbook, excelSheet, uri and outputStream.
 */
package com.lanletec.bloodsugar.tracker.Activities.report;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.lanletec.bloodsugar.tracker.Activities.InAppPurchaseAdsFreeActivity;
import com.lanletec.bloodsugar.tracker.Adapters.CustomSpinner;
import com.lanletec.bloodsugar.tracker.Models.ModelA1c;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodOxygenData;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodPressure;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodSugar;
import com.lanletec.bloodsugar.tracker.Models.ModelBodyTemperature;
import com.lanletec.bloodsugar.tracker.Models.ModelMedication;
import com.lanletec.bloodsugar.tracker.Models.ModelTab;
import com.lanletec.bloodsugar.tracker.Models.ModelWeight;
import com.lanletec.bloodsugar.tracker.Models.report.ReportRowModel;
import com.lanletec.bloodsugar.tracker.MyApp;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Utils;
import app.binding.WebLayoutBinding;
import app.binding.DialogPdfBinding;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.Ad_Global;

import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.DateFormats;
import app.time.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Cell;
import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ReportActivity extends AppCompatActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private CardView cardDateFrom, cardDateTo, cardExport, cardReports;
    private Spinner spinnerType;
    private TextView txtDateFrom, txtDateTo;
    /**
     * Range bounds in epoch milliseconds. setDates starts them at one day ago and now; both feed
     * every database query and the date line of each export format.
     */
    private long fromDate, toDate;
    WebView privacyWebView;
    RelativeLayout llMain;
    Context context;
    String fileName;
    private DatabaseBloodSugar bloodSugarDB;
    /**
     * Rows for the iText table. Index 0 holds the column titles and each later entry holds one
     * record; fillData and each builder clear it before refilling, and createTable reads its first
     * row to size the table.
     */
    private ArrayList<ReportRowModel> arrayList;
    /**
     * Last PdfPTable built by createTable, which passes it straight on to saveDoc.
     */
    PdfPTable table;
    WebLayoutBinding binding;
    /**
     * Cell formats created in initExcel and read by fillExcelData. Row is for data cells, RowRed
     * for the bold left-aligned info lines, Header for the column-title row and HeaderSize for the
     * 12-point title cell.
     */
    private WritableCellFormat writableCellFormatRow;
    private WritableCellFormat writableCellFormatRowRed;
    private WritableCellFormat writableCellFormatRowGreen;
    private WritableCellFormat writableCellFormatHeader;
    private WritableCellFormat writableCellFormatHeaderSize;
    private WritableCellFormat writableCellFormatHeaderRed;
    private WritableCellFormat writableCellFormatHeaderGreen;
    private WritableCellFormat writableCellFormatHeaderBlue;
    private WritableCellFormat writableCellFormatHeaderIN;
    private WritableCellFormat writableCellFormatHeaderOUT;
    /**
     * Tab name of the selected record type. It stays empty until the spinner reports a selection;
     * while it is empty, every switch on it takes its default branch or no branch.
     */
    private String typeRepo = "";
    /**
     * Sheet 0 of workbook. initExcel creates it and fillExcelData writes into it, so initExcel
     * must run first.
     */
    private WritableSheet excelSheet;
    WritableWorkbook workbook;
    /**
     * Destination of the Excel export. initExcel sets it, and GenerateExcel stops when it is null.
     */
    Uri uri;
    /**
     * Stream opened on uri in initExcel. closeExcel closes it after the workbook has been written
     * and closed.
     */
    OutputStream outputStream;
    public NativeAd nativeAd;
    CardView cardView;
    FrameLayout flAdPlaceHolder, fladplaceholder;
    ProgressBar progressBar;
    private Toolbar toolbar1;
    /**
     * Position in the measured-type spinner. Blood Sugar queries receive it, and position 0 leaves
     * the HTML measured-type line empty.
     */
    int selectedMeasuredPos = 0;

    /**
     * Holds the Excel background job so its subscription is kept with the activity.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Tabs shown in the type spinner, in adapter order, so a spinner position indexes straight
     * into this list to get the tab name.
     */
    ArrayList<ModelTab> TBList = new ArrayList<>();
    /**
     * Raw tab rows from the database before filtering into TBList.
     */
    ArrayList<ModelTab> tempTab = new ArrayList<>();
    View shimmerView;
    FrameLayout frmShimmer;
    FrameLayout frmMainBannerView;
    FrameLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The data-binding layout is set first so that the binding fields used in bindView and
        // setupSpinner already exist.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report);
        context = this;

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);

        bannerView = findViewById(R.id.bannerView);


        // Created before any report builder runs, because fillData clears and refills this same
        // list on every export.
        arrayList = new ArrayList<>();
        bloodSugarDB = new DatabaseBloodSugar(this);
        // Views must be looked up before listeners are attached and labels written, and
        // setupSpinner reads tabs through the database helper created just above.
        bindView();
        setOnClicks();
        setDates();
        setupSpinner();

        // On Android 10 and below, storage access is asked for at startup under code 1011;
        // onPermissionsGranted has no branch for that code, so nothing resumes after the grant.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (!isHasPermissions(ReportActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                requestPermissions(this, getString(R.string.rationale_save), 1011, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    private void bindView() {
        spinnerType = findViewById(R.id.spinnerType);
        cardDateFrom = findViewById(R.id.cardDateFrom);
        cardDateTo = findViewById(R.id.cardDateTo);
        cardExport = findViewById(R.id.cardExport);
        cardReports = findViewById(R.id.cardReports);
        txtDateFrom = findViewById(R.id.txtDateFrom);
        txtDateTo = findViewById(R.id.txtDateTo);
        privacyWebView = findViewById(R.id.privacyWebView);
        llMain = findViewById(R.id.llMain);

        toolbar1 = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, so getSupportActionBar below returns it and the up
        // arrow can be shown.
        setSupportActionBar(toolbar1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow closes this screen instead of going through the
                // parent-activity route.
                finish();
            }
        });

        // The crown marker shows only to users who are not ad-free, flagging the Excel card as a
        // paid feature.
        findViewById(R.id.imgCrown).setVisibility(UserPrefs.getIsAdfree() ? View.GONE : View.VISIBLE);

        // The fourth card uses one colour for ad-free users and another for everyone else.
        binding.fourthCard.setCardBackgroundColor(UserPrefs.getIsAdfree() ?
                ContextCompat.getColor(context, R.color.csv)
                : ContextCompat.getColor(context, R.color.csvEnable));
        binding.fourthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad-free users get the file-name dialog in Excel mode; other users are sent to
                // the purchase screen, so Excel export is reachable only after purchase.
                if (UserPrefs.getIsAdfree()) {
                    openEditNameDialog(true);
                } else {
                    startActivity(new Intent(context, InAppPurchaseAdsFreeActivity.class));
                }
            }
        });
    }

    private void setOnClicks() {
        cardDateFrom.setOnClickListener(this);
        cardDateTo.setOnClickListener(this);
        cardExport.setOnClickListener(this);
        cardReports.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each export card is routed by view id: the two date cards open pickers, Export starts
        // the PDF flow, and Reports opens the saved list.
        switch (v.getId()) {
            case R.id.cardDateFrom: {
                showDatePickerDialog(true);
                break;
            }
            case R.id.cardDateTo: {
                showDatePickerDialog(false);
                break;
            }
            case R.id.cardExport: {
                savePdf();
                break;
            }
            case R.id.cardReports: {
                openList();
                break;
            }
        }
    }

    private void openList() {
        // Android 10 and below need storage permission before the list opens. A refused check asks
        // under code 1012, and onPermissionsGranted calls this method again when the grant
        // arrives.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (isHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                startActivity(new Intent(ReportActivity.this, ReportsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            else
                requestPermissions(this, getString(R.string.rationale_save), 1012, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else
            startActivity(new Intent(ReportActivity.this, ReportsListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void setDates() {
        Calendar calendar = Calendar.getInstance();
        // toDate is the current moment, not the end of today, so records saved later today fall
        // outside the range until it is picked again.
        toDate = calendar.getTimeInMillis();
        setDateText(false);
        // Subtracting one day keeps the time of day. At 14:30 now, fromDate becomes 14:30 on the
        // previous day, giving a 24-hour window.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        fromDate = calendar.getTimeInMillis();
        setDateText(true);
    }

    private void showDatePickerDialog(final boolean isFrom) {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on whichever bound is being edited, so it starts from the current range
        // rather than from today.
        calendar.setTimeInMillis(isFrom ? fromDate : toDate);
        @SuppressLint("SetTextI18n") DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day are replaced, so the earlier time of day survives. A
                // fromDate at 14:30 re-picked to the 5th becomes the 5th at 14:30.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The chosen bound is saved and its label refreshed at once, so the text on screen
                // always matches the stored value.
                if (isFrom) {
                    fromDate = calendar.getTimeInMillis();
                    setDateText(true);
                } else {
                    toDate = calendar.getTimeInMillis();
                    setDateText(false);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (isFrom) {
            // The From picker cannot go past toDate. The To picker gets no minimum, so it can
            // still be set earlier than fromDate.
            datePickerDialog.getDatePicker().setMaxDate(toDate);
        }
        try {
            // The show call is wrapped so that an exception it throws is only logged and the
            // screen keeps running.
            datePickerDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setDateText(boolean isFrom) {
        if (isFrom) {
            // Both labels use the user's saved date-format pattern, the same one used in the
            // report headers.
            setTextValue(txtDateFrom, BackupUtils.formatDate(fromDate, UserPrefs.getDateFormat(this)));
        } else {
            setTextValue(txtDateTo, BackupUtils.formatDate(toDate, UserPrefs.getDateFormat(this)));
        }
    }

    private void setTextValue(TextView textView, String valueString) {
        textView.setText(valueString);
    }


    private void setupSpinner() {
        // Tabs are read once when the screen is created, so tab changes made elsewhere only show
        // after the screen is rebuilt.
        tempTab = bloodSugarDB.getTabDetails();
        TBList.clear();
        for (int i = 0; i < tempTab.size(); i++) {
            // A tab is offered only when its status is 1 and it is not the Statistics tab, which
            // has no report builder.
            if (tempTab.get(i).getTabStatus() == 1) {
                if (!tempTab.get(i).getTabName().equals("Statistics")) {
                    TBList.add(tempTab.get(i));
                    Log.d("TAG", "onCreateView: " + tempTab.get(i).getTabName());
                }
            }
        }
        // The adapter and the click handler share TBList, so adapter positions and list indexes
        // line up.
        CustomSpinner stateSpinnerAdapter = new CustomSpinner(context, R.layout.spinner_item_event, TBList);
        spinnerType.setAdapter(stateSpinnerAdapter);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tab name becomes typeRepo, the key every builder switches on, so tab names
                // must match the case labels exactly.
                typeRepo = TBList.get(position).getTabName();
                // The measured-type filter panel is shown only for Blood Sugar; this comparison
                // ignores case while the builders' switches do not.
                binding.leftContainer.setVisibility(typeRepo.equalsIgnoreCase("Blood Sugar") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is stored; each Blood Sugar export reads it when it runs.
                selectedMeasuredPos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void fillTypeData() {
        // Renders the HTML form of the report in privacyWebView; when that page finishes loading,
        // MyCustomizedWebClient opens the PDF file-name dialog.
        loadUrl();
    }

    public void loadUrl() {
        try {

            WebSettings webSetting = privacyWebView.getSettings();
            // JavaScript is turned on so the template's scripts can run inside the WebView.
            webSetting.setJavaScriptEnabled(true);

            // Overview mode with a wide viewport scales the page to fit the screen width, so a
            // wide report table is visible without scrolling sideways.
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setUseWideViewPort(true);

            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            webSetting.setBuiltInZoomControls(true);
            // File access lets the page load resources from the asset base URL used further down.
            webSetting.setAllowFileAccess(true);
            webSetting.setDisplayZoomControls(false);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            // The key listener lets the back key step through WebView history before it reaches
            // the activity.
            privacyWebView.setOnKeyListener(new backInWB());

            // The custom client reacts to the page-load-finished event by asking for a file name.
            privacyWebView.setWebViewClient(new MyCustomizedWebClient());

            // load html from string

            String HtmlFile = strMedicationHtml();
            // The template comes from the native strMedicationHtml, and the placeholders in it are
            // then replaced with report data.
            String fillDataToTemplate = fillDataToTemplate(HtmlFile);

            // A null result means templating threw, and in that case nothing is loaded.
            if (fillDataToTemplate != null)
                privacyWebView.loadDataWithBaseURL("file:///android_asset/", fillDataToTemplate, "text/html", "UTF-8", null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("TAG", "loadUrl: 1" + ex.toString());
        }
    }

    public String fillDataToTemplate(String HtmlFile) {

        try {
            switch (typeRepo) {
                case "Blood Sugar":
                    HtmlFile = HtmlFile.replace("#report_name", "Blood Sugar Report");
                case "Medication":
                    HtmlFile = HtmlFile.replace("#report_name", "Medication Report");
                case "Blood Pressure":
                    HtmlFile = HtmlFile.replace("#report_name", "Blood Pressure Report");
                case "Weight":
                    HtmlFile = HtmlFile.replace("#report_name", "Weight Report");
                case "A1C":
                    HtmlFile = HtmlFile.replace("#report_name", "A1C Report");
                case "Body Temperature":
                    HtmlFile = HtmlFile.replace("#report_name", "Body Temperature Report");
                case "Blood Oxygen":
                    HtmlFile = HtmlFile.replace("#report_name", "Blood Oxygen Report");
            }

            // The range line reads "(From X to Y)", with both dates in the user's chosen date
            // format.
            HtmlFile = HtmlFile.replace("#report_name", "Blood Sugar Report")
                    .replace("#filterDate", "(From " + BackupUtils.formatDate(fromDate, UserPrefs.getDateFormat(context)) + " to " + BackupUtils.formatDate(toDate, UserPrefs.getDateFormat(context)) + ")");
            // Only Blood Sugar reports show the measured-type block; for every other type the
            // placeholder is blanked out.
            if (typeRepo.equalsIgnoreCase("Blood Sugar")) {
                HtmlFile = HtmlFile.replace("#repoType", getMeasuredType());
            } else HtmlFile = HtmlFile.replace("#repoType", "");
            // The profile block holds the name, birth date and blood group, each left out when
            // empty.
            HtmlFile = HtmlFile.replace("#profile", getHeader());


            // dataTable always contains at least the header markup, so #table is filled even when
            // no records match, and the page then shows only column titles.
            String dataTable = getTableText();
            if (dataTable.length() != 0)
                HtmlFile = HtmlFile.replace("#table", dataTable);
            return HtmlFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("TAG", "loadUrl: 2" + ex.toString());
        }

        // Reached only after an exception has been logged; loadUrl treats the null as "do not
        // load".
        return null;
    }

    private String getMeasuredType() {
        // Position 0 yields an empty flex div. Any other position, for example 2, adds a bold
        // "Measured Type" label followed by entry 2 of the filterMeasured array.
        return "<div class=\"d-flex gap-4 my-2 ms-2\">\n" +
                (selectedMeasuredPos == 0 ? "" : " <div id=\"\" ><b>Measured Type : </b> " + getResources().getStringArray(R.array.filterMeasured)[selectedMeasuredPos] + "</div>") +
                "</div> ";
    }


    private static String getHeader() {
        // Each field is added only when it has a value: the name and blood group when not empty,
        // the birth date when dateMillis is not 0. The method is static, so it formats through the
        // application context.
        return "<div class=\"d-flex gap-4 my-2 ms-2\">\n" +
                (TextUtils.isEmpty(UserPrefs.getUserProfile().getName()) ? "" : " <div id=\"\" ><b>Name : </b> " + UserPrefs.getUserProfile().getName() + "</div>") + "\n" +
                (TextUtils.isEmpty(UserPrefs.getUserProfile().dateMillis == 0 ? "" : BackupUtils.formatDate(UserPrefs.getUserProfile().dateMillis, UserPrefs.getDateFormat(MyApp.getAppContext()))) ? "" : "      <div id=\"\" ><b>BirthDate :  </b> " + BackupUtils.formatDate(UserPrefs.getUserProfile().dateMillis, UserPrefs.getDateFormat(MyApp.getAppContext())) + "</div>") + "\n" +
                (TextUtils.isEmpty(UserPrefs.getUserProfile().getBloodGroup()) ? "" : "  <div id=\"\" ><b>BloodGroup : </b> " + UserPrefs.getUserProfile().getBloodGroup() + "</div>") +
                "</div> ";
    }

    private String getTableText() {
        StringBuilder stringBuilder = new StringBuilder();

        // The head holds the column titles for the current type; the body template is one row with
        // placeholders.
        String htmlTableHead = getTableHeader();
        // The whole tbody wrapper travels with the row template, so every filled record becomes
        // its own tbody element.
        String htmlTableForeach = "<tbody>" + getTableRow() + "</tbody>";

        stringBuilder.append(htmlTableHead);
        // Record rows are appended after the head; the boolean result is not used here.
        addProductToTable(htmlTableForeach, stringBuilder);
        return stringBuilder.toString();
    }


    private String getTableHeader() {
        // Column titles follow typeRepo. The width classes divide the table evenly, for example
        // w-20 for five columns and w-14 for seven, and unknown types get the Blood Sugar columns.
        switch (typeRepo) {
            case "Body Temperature":
                return "  <thead>                                          <tr>                                                       <th class=\"w-25\" scope=\"col\">Datetime</th>                                                       <th class=\"w-25\" scope=\"col\">Temperature (\u2103)</th>                                                       <th class=\"w-25\" scope=\"col\">Notes</th>                                                       <th class=\"w-25\" scope=\"col\">Tags</th>                                                   </tr>                </thead>";

            case "Weight":
                return "  <thead>                                  <tr>                                                      <th class=\"w-25\" scope=\"col\">Datetime</th>                                                      <th class=\"w-25\" scope=\"col\">Weight</th>                                                      <th class=\"w-25\" scope=\"col\">Notes</th>                                                      <th class=\"w-25\" scope=\"col\">Tags</th>                                                  </tr>                </thead>";

            case "Blood Sugar":
                return "<thead>                            <tr>                                <th class=\"w-20\" scope=\"col\">Datetime</th>                                <th class=\"w-20\" scope=\"col\">Sugar Concentration</th>                                <th class=\"w-20\" scope=\"col\">Event Name</th>                                <th class=\"w-20\" scope=\"col\">Notes</th>                                <th class=\"w-20\" scope=\"col\">Tags</th>                            </tr>                </thead>";

            case "Blood Oxygen":
                return "  <thead>                                          <tr>                                                       <th class=\"w-22\" scope=\"col\">Datetime</th>                                                       <th class=\"w-22\" scope=\"col\">Oxygen Level</th>                                                       <th class=\"w-22\" scope=\"col\">Notes</th>                                                       <th class=\"w-22\" scope=\"col\">Tags</th>                                                   </tr>                </thead>";

            case "Medication":
                return "  <thead>                                      <tr>                                                      <th class=\"w-20\" scope=\"col\">Datetime</th>                                                      <th class=\"w-20\" scope=\"col\">Medication</th>                                                      <th class=\"w-20\" scope=\"col\">Dosage</th>                                                      <th class=\"w-20\" scope=\"col\">Notes</th>                                                      <th class=\"w-20\" scope=\"col\">Tags</th>                                                  </tr>                </thead>";

            case "A1C":
                return "  <thead>                                          <tr>                                                       <th class=\"w-25\" scope=\"col\">Datetime</th>                                                       <th class=\"w-25\" scope=\"col\">A1c</th>                                                       <th class=\"w-25\" scope=\"col\">Avg Sugar Concentration</th>                                                       <th class=\"w-25\" scope=\"col\">Notes</th>                                                   </tr>                </thead>";

            case "Blood Pressure":
                return "  <thead>                                          <tr>                                                    <th class=\"w-14\" scope=\"col\">Datetime</th>                                                    <th class=\"w-14\" scope=\"col\">Systolic Pressure</th>                                                    <th class=\"w-14\" scope=\"col\">Diastolic Pressure</th>                                                    <th class=\"w-14\" scope=\"col\">Pulse Rate</th>                                                    <th class=\"w-14\" scope=\"col\">Measured(Arm)</th>                                                    <th class=\"w-14\" scope=\"col\">Notes</th>                                                    <th class=\"w-14\" scope=\"col\">Tags</th>                                                </tr>                </thead>";

            default:
                return "  <thead>                                             <tr>                                                      <th class=\"w-20\" scope=\"col\">Datetime</th>                                                      <th class=\"w-20\" scope=\"col\">Sugar Concentration</th>                                                      <th class=\"w-20\" scope=\"col\">Event Name</th>                                                      <th class=\"w-20\" scope=\"col\">Notes</th>                                                      <th class=\"w-20\" scope=\"col\">Tags</th>                                                  </tr>                </thead>";
        }
    }

    private String getTableRow() {
        // Each placeholder in these row templates must match a replace call in addProductToTable,
        // or the raw token stays visible in the report.
        switch (typeRepo) {
            case "Body Temperature":
                return "                         <tr>\n                                                       <td scope=\"col\">#dateTime</td>\n                                                       <td scope=\"col\">#temprature</td>\n                                                       <td scope=\"col\">#notes</td>\n                                                       <td scope=\"col\">#tags</td>\n                                                   </tr>\n";

            case "Weight":
                return "                            <tr>\n                                                      <td scope=\"col\">#dateTime</td>\n                                                      <td scope=\"col\">#weight</td>\n                                                      <td scope=\"col\">#notes</td>\n                                                      <td scope=\"col\">#tags</td>\n                                                  </tr>\n";

            case "Blood Sugar":
                return "                            <tr>\n                                                     <td scope=\"col\">#dateTime</td>\n                                                     <td scope=\"col\">#sugar</td>\n                                                     <td scope=\"col\">#eventName</td>\n                                                     <td scope=\"col\">#notes</td>\n                                                     <td scope=\"col\">#tags</td>\n                                                 </tr>\n";

            case "Blood Oxygen":
                return "                         <tr>\n                                                       <td scope=\"col\">#dateTime</td>\n                                                       <td scope=\"col\">#oxygen</td>\n                                                       <td scope=\"col\">#notes</td>\n                                                       <td scope=\"col\">#tags</td>\n                                                   </tr>\n";

            case "Medication":
                return "                            <tr>\n                                                      <td scope=\"col\">#dateTime</td>\n                                                      <td scope=\"col\">#medication</td>\n                                                      <td scope=\"col\">#dosage</td>\n                                                      <td scope=\"col\">#notes</td>\n                                                      <td scope=\"col\">#tags</td>\n                                                  </tr>\n";

            case "A1C":
                return "                         <tr>\n                                                       <td scope=\"col\">#dateTime</td>\n                                                       <td scope=\"col\">#a1c</td>\n                                                       <td scope=\"col\">#avgsugar</td>\n                                                       <td scope=\"col\">#notes</td>\n                                                   </tr>\n";

            case "Blood Pressure":
                return "                            <tr>\n                                                      <td scope=\"col\">#dateTime</td>\n                                                      <td scope=\"col\">#systolic</td>\n                                                      <td scope=\"col\">#diastolic</td>\n                                                      <td scope=\"col\">#pulse</td>\n                                                      <td scope=\"col\">#measured</td>\n                                                      <td scope=\"col\">#notes</td>\n                                                      <td scope=\"col\">#tags</td>\n                                                  </tr>\n";

            default:
                return "                            <tr>\n                                                      <td scope=\"col\">#dateTime</td>\n                                                      <td scope=\"col\">#sugure</td>\n                                                      <td scope=\"col\">#eventName</td>\n                                                      <td scope=\"col\">#notes</td>\n                                                      <td scope=\"col\">#tags</td>\n                                                  </tr>\n";
        }
    }


    private boolean addProductToTable(String stringTable, StringBuilder stringBuilder) {
        // For each record a fresh copy of the template gets its placeholders replaced, and the
        // copy is appended; three records give three filled copies in database order.
        switch (typeRepo) {
            case "Body Temperature":
                ArrayList<ModelBodyTemperature> bodyTemperatureData = new ArrayList<>();
                bodyTemperatureData.addAll(bloodSugarDB.getBTReportList(fromDate, toDate));
                for (int i = 0; i < bodyTemperatureData.size(); i++) {
                    ModelBodyTemperature presser = bodyTemperatureData.get(i);
                    // Date cells use the user's date pattern, a space and DateFormats.timeFormat,
                    // so the HTML rows show both date and time.
                    String row = stringTable.replace("#dateTime",
                            "" + BackupUtils.formatDate(presser.getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat))
                            .replace("#temprature", "" + presser.getBodyTemperature() + " ℃")
                            .replace("#notes", presser.getNote())
                            .replace("#tags", presser.getTags());
                    stringBuilder.append(row);
                }

                return true;

            case "Weight":
                ArrayList<ModelWeight> weightData = new ArrayList<>();
                weightData.addAll(bloodSugarDB.getWeightReportList(fromDate, toDate));
                for (int i = 0; i < weightData.size(); i++) {
                    ModelWeight presser = weightData.get(i);
                    String row = stringTable.replace("#dateTime",
                            "" + BackupUtils.formatDate(presser.getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat))
                            .replace("#weight", UserPrefs.isKgCalculation(this)
                                    ? "" + Utils.DispalyNumberFormat(presser.getWeightKg()) + " kg"
                                    : "" + Utils.DispalyNumberFormat(presser.getWeightLb()) + " lb")
                            .replace("#notes", presser.getNotes())
                            .replace("#tags", presser.getTags());
                    stringBuilder.append(row);
                }

                return true;
            case "Blood Sugar":
                ArrayList<ModelBloodSugar> modelBloodSugars = new ArrayList<>();
                // Blood Sugar is the only query that also receives the type name and the
                // measured-type position, so the filter panel affects these rows.
                modelBloodSugars.addAll(bloodSugarDB.getBloodSugarReportList(typeRepo, fromDate, toDate, selectedMeasuredPos));

                for (int i = 0; i < modelBloodSugars.size(); i++) {
                    String dateTime = "" + BackupUtils.formatDate(modelBloodSugars.get(i).getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat);
                    String row;
                    // With the date text empty the template is kept as is and #dateTime is left in
                    // place.
                    if (dateTime != null && dateTime.length() != 0)
                        row = stringTable.replace("#dateTime", dateTime);
                    else row = stringTable;
                    // When standard calculation is off the row shows mg/dL, otherwise mmol/L; both
                    // values come from the record, so no conversion happens here.
                    row = row.replace("#sugar", !UserPrefs.isStandardCalculation(this) ?
                                    Utils.DispalyNumberFormat(modelBloodSugars.get(i).getSugarConcentrationMgdl()) + " mg/dL"
                                    : Utils.DispalyNumberFormat(modelBloodSugars.get(i).getSugarConcentrationMmol()) + " mmol/L")
                            .replace("#eventName", modelBloodSugars.get(i).getEventName())
                            .replace("#notes", modelBloodSugars.get(i).getNotes())
                            .replace("#tags", modelBloodSugars.get(i).getTags());

                    stringBuilder.append(row);
                }

                return true;
            case "Medication":
                ArrayList<ModelMedication> medicationData = new ArrayList<>();
                medicationData.addAll(bloodSugarDB.getMedicationReportList(fromDate, toDate));
                for (int i = 0; i < medicationData.size(); i++) {
                    ModelMedication presser = medicationData.get(i);
                    String row = stringTable.replace("#dateTime",
                                    "" + BackupUtils.formatDate(presser.getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat))
                            .replace("#medication", medicationData.get(i).getMedication())
                            .replace("#dosage", "" + Utils.DispalyNumberFormat(presser.getDosage()) + " " + presser.getUnitMeasured())
                            .replace("#notes", presser.getNotes())
                            .replace("#tags", presser.getTags());
                    stringBuilder.append(row);
                }

                return true;

            case "A1C":
                ArrayList<ModelA1c> a1cData = new ArrayList<>();
                a1cData.addAll(bloodSugarDB.getA1cReportList(fromDate, toDate));
                for (int i = 0; i < a1cData.size(); i++) {
                    ModelA1c presser = a1cData.get(i);
                    String row = stringTable.replace("#dateTime",
                                    "" + BackupUtils.formatDate(presser.getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat))
                            .replace("#a1c", "" + Utils.DispalyNumberFormat(presser.getA1c().floatValue()))
                            .replace("#avgsugar", !UserPrefs.isStandardCalculation(this)
                                    ? "" + Utils.DispalyNumberFormat(presser.getAvgsugconMgdl().floatValue()) + " mg/dL"
                                    : "" + Utils.DispalyNumberFormat(presser.getAvgsugconMmol().floatValue()) + " mmol/L")
                            .replace("#notes", presser.getNotes());
                    stringBuilder.append(row);
                }

                return true;

            case "Blood Oxygen":
                ArrayList<ModelBloodOxygenData> bloodOxygenData = new ArrayList<>();
                bloodOxygenData.addAll(bloodSugarDB.getBloodOxygenReportList(fromDate, toDate));
                for (int i = 0; i < bloodOxygenData.size(); i++) {
                    ModelBloodOxygenData presser = bloodOxygenData.get(i);
                    String row = stringTable.replace("#dateTime",
                            "" + BackupUtils.formatDate(presser.getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat))
                            .replace("#oxygen", "" + presser.getBloodOxygen() + " %")
                            .replace("#notes", presser.getNote())
                            .replace("#tags", presser.getTags());
                    stringBuilder.append(row);
                }

                return true;

            case "Blood Pressure":
                ArrayList<ModelBloodPressure> modelBloodPressures = new ArrayList<>();
                modelBloodPressures.addAll(bloodSugarDB.getBloodPressureReportList(fromDate, toDate));
                for (int i = 0; i < modelBloodPressures.size(); i++) {
                    ModelBloodPressure presser = modelBloodPressures.get(i);
                    String row = stringTable.replace("#dateTime",
                                    "" + BackupUtils.formatDate(presser.getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat))
                            .replace("#systolic", "" + Utils.DispalyNumberFormat(presser.getSystolicPressure()))
                            .replace("#diastolic", "" + Utils.DispalyNumberFormat(presser.getDiastolicPressure()))
                            .replace("#pulse", "" + presser.getPulserate())
                            .replace("#measured", "" + presser.getMeasuredArm())
                            .replace("#notes", presser.getNotes())
                            .replace("#tags", presser.getTags());
                    stringBuilder.append(row);
                }

                return true;


        }
        // Reached only when typeRepo matches no case; nothing is appended in that case.
        return false;
    }

    private void openEditNameDialog(boolean isExel) {
        // This local binding shadows the activity's field, so the listeners below refer to the
        // dialog's views.
        DialogPdfBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_pdf, null, false);
        final Dialog dialog = new Dialog(context, R.style.my_dialog_theme);
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        // The window is widened to full width with a transparent background so the layout's own
        // rounded card shows.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The dialog is shown before the listeners are set; this is harmless because clicks are
        // only delivered on a later turn of the main thread.
        dialog.show();
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only name is refused with a toast and the dialog stays
                // open.
                if (binding.edtFileName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Please enter file name", Toast.LENGTH_SHORT).show();
                } else {

                    // The extension follows the mode: ".pdf" for the WebView print path, ".xls"
                    // for the JXL workbook.
                    if (!isExel) fileName = binding.edtFileName.getText().toString().trim() + ".pdf";
                    else
                        fileName = binding.edtFileName.getText().toString().trim() + ".xls";
                    // The duplicate check looks in the SugarReports folder at the root of external
                    // storage; a match stops the export and keeps the dialog open.
                    if (BackupUtils.fileExists(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SugarReports", fileName)) {
                        Toast.makeText(ReportActivity.this, "File already exists", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isExel) {
                            // Android 10 and later write through the content resolver without this
                            // permission; older versions need WRITE_EXTERNAL_STORAGE first,
                            // requested under code 101.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                GenerateExcel(fileName);
                            } else {
                                if (isHasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    GenerateExcel(fileName);
                                } else {
                                    requestPermissions(context, getString(R.string.rationale_save_file), 101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            }
                        } else {
                            // isPrint false sends the WebView content to a named PDF instead of
                            // the temporary print folder.
                            createWebPrintJob(privacyWebView, false, fileName);
                        }

                        // The back-screen ad is offered, then the dialog is dismissed.
                        AdHelper.showInterstitial();
                        // The dialog closes only after a valid, non-duplicate name, whichever
                        // export was started.
                        dialog.dismiss();
                    }
                }
            }
        });
    }


    private void GenerateExcel(String fileName) {
        // initExcel opens the destination and builds the sheet and formats; a null uri means the
        // destination could not be created, so nothing is written.
        initExcel(fileName);
        if (uri == null) return;
        // Filling runs on an IO thread to keep database reads and cell writes off the UI. The
        // Boolean is a dummy value, and any exception is printed so closeExcel still runs.
        disposable.add(Observable.fromCallable(() -> {
                    try {
                        fillExcelData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> closeExcel()));
    }

    private void initExcel(String fileName) {
        WorkbookSettings wbSettings = new WorkbookSettings();
        // A fixed US locale keeps the workbook's settings the same whatever the device language
        // is.
        wbSettings.setLocale(Locale.US);
        // The export URI is created by BackupUtils from the chosen file name; a null return ends
        // initialisation early.
        uri = BackupUtils.createExportUri(this, fileName);
        if (uri == null) return;
        try {
            // Opened in "rw" mode. If opening fails the exception is only printed, and workbook
            // keeps whatever value it had before.
            outputStream = getContentResolver().openOutputStream(uri, "rw");
            workbook = Workbook.createWorkbook(outputStream, wbSettings);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A single sheet at index 0 is created and then fetched as a writable sheet for
        // fillExcelData.
        workbook.createSheet("BloodSugarSheet List", 0);
        excelSheet = workbook.getSheet(0);

        // Every font is Times; the names only tell the formats apart, and most use size 10.
        WritableFont arial10fBord = new WritableFont(WritableFont.TIMES, 10);
        writableCellFormatRow = new WritableCellFormat(arial10fBord);
        try {
            writableCellFormatRow.setAlignment(Alignment.CENTRE);
            writableCellFormatRow.setShrinkToFit(true);
        } catch (WriteException e1) {
            e1.printStackTrace();
        }


        // Bold black, left-aligned and wrapping, this format is used for the range, measured-type
        // and profile lines under the title.
        WritableFont arial10fBorderRed = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        writableCellFormatRowRed = new WritableCellFormat(arial10fBorderRed);
        try {
            writableCellFormatRowRed.setAlignment(Alignment.LEFT);
            writableCellFormatRowRed.setWrap(true);
        } catch (WriteException e1) {
            e1.printStackTrace();
        }

        WritableFont arial10fBorderGreen = new WritableFont(WritableFont.TIMES, 10, WritableFont.NO_BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.GREEN);
        writableCellFormatRowGreen = new WritableCellFormat(arial10fBorderGreen);
        try {
            writableCellFormatRowGreen.setAlignment(Alignment.RIGHT);
            writableCellFormatRowGreen.setWrap(true);
        } catch (WriteException e1) {
            e1.printStackTrace();
        }

        // Bold centred black, this format is used for the column-title row at sheet row 6.
        WritableFont arial10fBold = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        writableCellFormatHeader = new WritableCellFormat(arial10fBold);
        try {
            writableCellFormatHeader.setAlignment(Alignment.CENTRE);
            writableCellFormatHeader.setWrap(true);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        // Size 12 bold centred, this format is used only for the report title in cell A1.
        WritableFont arial12fBold = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        writableCellFormatHeaderSize = new WritableCellFormat(arial12fBold);
        try {
            writableCellFormatHeaderSize.setAlignment(Alignment.CENTRE);
            writableCellFormatHeaderSize.setWrap(true);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        WritableFont arial10fBoldRed = new WritableFont(WritableFont.TIMES, 10, WritableFont.NO_BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.RED);
        writableCellFormatHeaderRed = new WritableCellFormat(arial10fBoldRed);
        try {
            writableCellFormatHeaderRed.setAlignment(Alignment.RIGHT);
            writableCellFormatHeaderRed.setWrap(true);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        WritableFont arial10fBoldBlack = new WritableFont(WritableFont.TIMES, 10, WritableFont.NO_BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
        writableCellFormatHeaderGreen = new WritableCellFormat(arial10fBoldBlack);
        try {
            writableCellFormatHeaderGreen.setAlignment(Alignment.RIGHT);
            writableCellFormatHeaderGreen.setWrap(true);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        WritableFont arial10fBoldBlue = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLUE);
        writableCellFormatHeaderBlue = new WritableCellFormat(arial10fBoldBlue);
        try {
            writableCellFormatHeaderBlue.setWrap(true);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        WritableFont arial10fBoldGreen = new WritableFont(WritableFont.TIMES, 8, WritableFont.BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.GREEN);
        writableCellFormatHeaderIN = new WritableCellFormat(arial10fBoldGreen);
        try {
            writableCellFormatHeaderIN.setBackground(Colour.LIGHT_GREEN);
            writableCellFormatHeaderIN.setAlignment(Alignment.CENTRE);
            writableCellFormatHeaderIN.setWrap(true);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        WritableFont arial10fBoldRed2 = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD, false,
                UnderlineStyle.NO_UNDERLINE, Colour.RED);
        writableCellFormatHeaderOUT = new WritableCellFormat(arial10fBoldRed2);
        try {
            writableCellFormatHeaderOUT.setWrap(true);
        } catch (WriteException e) {
            e.printStackTrace();
        }
        CellView cv = new CellView();
        cv.setFormat(writableCellFormatHeader);
        cv.setFormat(writableCellFormatHeaderRed);
        cv.setFormat(writableCellFormatHeaderGreen);
        cv.setFormat(writableCellFormatHeaderBlue);
        cv.setFormat(writableCellFormatHeaderIN);
        cv.setFormat(writableCellFormatHeaderOUT);
        cv.setFormat(writableCellFormatRow);
        cv.setFormat(writableCellFormatRowRed);
        cv.setFormat(writableCellFormatRowGreen);
        cv.setAutosize(true);
    }

    private void fillExcelData() {
        // The title in cell (0,0) names the report type; unknown types get the Blood Sugar title.
        switch (typeRepo) {
            case "Body Temperature":
                addLabel(excelSheet, 0, 0, "Body Temperature Report", writableCellFormatHeaderSize);
                break;
            case "Weight":
                addLabel(excelSheet, 0, 0, "Weight Report", writableCellFormatHeaderSize);
                break;
            case "Blood Sugar":
                addLabel(excelSheet, 0, 0, "Blood Sugar Report", writableCellFormatHeaderSize);
                break;
            case "Blood Oxygen":
                addLabel(excelSheet, 0, 0, "Blood Oxygen Report", writableCellFormatHeaderSize);
                break;
            case "Medication":
                addLabel(excelSheet, 0, 0, "Medication Report", writableCellFormatHeaderSize);
                break;
            case "A1C":
                addLabel(excelSheet, 0, 0, "A1C Report", writableCellFormatHeaderSize);
                break;
            case "Blood Pressure":
                addLabel(excelSheet, 0, 0, "Blood Pressure Report", writableCellFormatHeaderSize);
                break;
            default:
                addLabel(excelSheet, 0, 0, "Blood Sugar Report", writableCellFormatHeaderSize);

        }

        // Row 1 carries the range in the user's date format, upper-case FROM and TO.
        addLabel(excelSheet, 0, 1, "FROM " + BackupUtils.formatDate(fromDate, UserPrefs.getDateFormat(context))
                + " TO " + BackupUtils.formatDate(toDate, UserPrefs.getDateFormat(context)), writableCellFormatRowRed);

        // Row 2 shows the measured-type label only for Blood Sugar and is blank otherwise. The
        // index comes straight from the spinner position, so it must stay within the
        // filterMeasured array.
        addLabel(excelSheet, 0, 2, typeRepo.equalsIgnoreCase("blood sugar")
                ? "Measured Type :- " + getResources().getStringArray(R.array.filterMeasured)[selectedMeasuredPos]
                : "", writableCellFormatRowRed);

        // Rows 3 to 5 hold the profile; name and birth date are always written, even when empty,
        // and blood group only when it is not null.
        addLabel(excelSheet, 0, 3, "User Name :- " + UserPrefs.getUserProfile().getName(), writableCellFormatRowRed);
        addLabel(excelSheet, 0, 4, "Birth Date :- " + BackupUtils.formatDate(UserPrefs.getUserProfile().getDateMillis(), UserPrefs.getDateFormat(context)), writableCellFormatRowRed);
        if (UserPrefs.getUserProfile().getBloodGroup() != null)
            addLabel(excelSheet, 0, 5, "Blood Group :- " + UserPrefs.getUserProfile().getBloodGroup(), writableCellFormatRowRed);

        // Row 6 holds column titles and data starts at row 7. Column 0 is a running number, so the
        // third record sits on row 9 with No = 3.
        switch (typeRepo) {
            case "Body Temperature": {
                addLabel(excelSheet, 0, 6, "No", writableCellFormatHeader);
                addLabel(excelSheet, 1, 6, "DateTime", writableCellFormatHeader);
                addLabel(excelSheet, 2, 6, "Temperature(℃)", writableCellFormatHeader);
                addLabel(excelSheet, 3, 6, "Notes", writableCellFormatHeader);
                addLabel(excelSheet, 4, 6, "Tags", writableCellFormatHeader);

                ArrayList<ModelBodyTemperature> bodyTemperatureData = new ArrayList<>();
                bodyTemperatureData.addAll(bloodSugarDB.getBTReportList(fromDate, toDate));
                // rowCount is raised before each write, so the first record lands on row 7, just
                // under the titles.
                int rowCount = 6;
                for (int i = 0; i < bodyTemperatureData.size(); i++) {
                    rowCount++;
                    ModelBodyTemperature weight = bodyTemperatureData.get(i);
                    addNumber(excelSheet, 0, rowCount, i + 1, writableCellFormatRow);
                    // Excel date cells use the date pattern alone, without the time part that the
                    // HTML and PDF rows carry.
                    addLabel(excelSheet, 1, rowCount, BackupUtils.formatDate(weight.getDateTime(), UserPrefs.getDateFormat(context)), writableCellFormatRow);
                    addLabel(excelSheet, 2, rowCount, weight.getBodyTemperature() + " ℃", writableCellFormatRow);
                    addLabel(excelSheet, 3, rowCount, weight.getNote(), writableCellFormatRow);
                    addLabel(excelSheet, 4, rowCount, weight.getTags(), writableCellFormatRow);
                }
                break;
            }
            case "Weight": {
                addLabel(excelSheet, 0, 6, "No", writableCellFormatHeader);
                addLabel(excelSheet, 1, 6, "DateTime", writableCellFormatHeader);
                addLabel(excelSheet, 2, 6, "Weight", writableCellFormatHeader);
                addLabel(excelSheet, 3, 6, "Notes", writableCellFormatHeader);
                addLabel(excelSheet, 4, 6, "Tags", writableCellFormatHeader);

                ArrayList<ModelWeight> weightData = new ArrayList<>();
                weightData.addAll(bloodSugarDB.getWeightReportList(fromDate, toDate));
                int rowCount = 6;
                for (int i = 0; i < weightData.size(); i++) {
                    rowCount++;
                    ModelWeight weight = weightData.get(i);
                    addNumber(excelSheet, 0, rowCount, i + 1, writableCellFormatRow);
                    addLabel(excelSheet, 1, rowCount, BackupUtils.formatDate(weight.getDateTime(), UserPrefs.getDateFormat(context)), writableCellFormatRow);
                    // The same kg/lb choice as the other exports, so the three formats agree on
                    // units.
                    String weightString = UserPrefs.isKgCalculation(this)
                            ? "" + Utils.DispalyNumberFormat(weight.getWeightKg()) + " kg"
                            : "" + Utils.DispalyNumberFormat(weight.getWeightLb()) + " lb";
                    addLabel(excelSheet, 2, rowCount, weightString, writableCellFormatRow);
                    addLabel(excelSheet, 3, rowCount, weight.getNotes(), writableCellFormatRow);
                    addLabel(excelSheet, 4, rowCount, weight.getTags(), writableCellFormatRow);

                }
                break;
            }
            case "Blood Sugar": {
                addLabel(excelSheet, 0, 6, "No", writableCellFormatHeader);
                addLabel(excelSheet, 1, 6, "DateTime", writableCellFormatHeader);
                addLabel(excelSheet, 2, 6, "Sugar Concentration", writableCellFormatHeader);
                addLabel(excelSheet, 3, 6, "Event Name", writableCellFormatHeader);
                addLabel(excelSheet, 4, 6, "Notes", writableCellFormatHeader);
                addLabel(excelSheet, 5, 6, "Tags", writableCellFormatHeader);

                ArrayList<ModelBloodSugar> bloodSugarData = new ArrayList<>();
                // Uses the measured-type position, the same filter as the PDF and HTML Blood Sugar
                // reports.
                bloodSugarData.addAll(bloodSugarDB.getBloodSugarReportList(typeRepo, fromDate, toDate, selectedMeasuredPos));
                int rowCount = 6;
                for (int i = 0; i < bloodSugarData.size(); i++) {
                    rowCount++;
                    ModelBloodSugar bloodSugar = bloodSugarData.get(i);
                    addNumber(excelSheet, 0, rowCount, i + 1, writableCellFormatRow);
                    addLabel(excelSheet, 1, rowCount, BackupUtils.formatDate(bloodSugar.getDateTime(), UserPrefs.getDateFormat(context)), writableCellFormatRow);
                    String bsString = !UserPrefs.isStandardCalculation(this)
                            ? "" + Utils.DispalyNumberFormat(bloodSugarData.get(i).getSugarConcentrationMgdl()) + " mg/dL"
                            : "" + Utils.DispalyNumberFormat(bloodSugarData.get(i).getSugarConcentrationMmol()) + " mmol/L";
                    addLabel(excelSheet, 2, rowCount, bsString, writableCellFormatRow);
                    addLabel(excelSheet, 3, rowCount, bloodSugar.getEventName(), writableCellFormatRow);
                    addLabel(excelSheet, 4, rowCount, bloodSugar.getNotes(), writableCellFormatRow);
                    addLabel(excelSheet, 5, rowCount, bloodSugar.getTags(), writableCellFormatRow);

                }
                break;
            }
            case "Blood Oxygen": {
                addLabel(excelSheet, 0, 6, "No", writableCellFormatHeader);
                addLabel(excelSheet, 1, 6, "DateTime", writableCellFormatHeader);
                addLabel(excelSheet, 2, 6, "Oxygen Level", writableCellFormatHeader);
                addLabel(excelSheet, 3, 6, "Notes", writableCellFormatHeader);
                addLabel(excelSheet, 4, 6, "Tags", writableCellFormatHeader);

                ArrayList<ModelBloodOxygenData> bloodOxygenData = new ArrayList<>();
                bloodOxygenData.addAll(bloodSugarDB.getBloodOxygenReportList(fromDate, toDate));
                int rowCount = 6;
                for (int i = 0; i < bloodOxygenData.size(); i++) {
                    rowCount++;
                    ModelBloodOxygenData medication = bloodOxygenData.get(i);
                    addNumber(excelSheet, 0, rowCount, i + 1, writableCellFormatRow);
                    addLabel(excelSheet, 1, rowCount, BackupUtils.formatDate(medication.getDateTime(), UserPrefs.getDateFormat(context)), writableCellFormatRow);
                    addLabel(excelSheet, 2, rowCount, medication.getBloodOxygen() + "%", writableCellFormatRow);
                    addLabel(excelSheet, 3, rowCount, medication.getNote(), writableCellFormatRow);
                    addLabel(excelSheet, 4, rowCount, medication.getTags(), writableCellFormatRow);
                }
                break;
            }
            case "Medication": {
                addLabel(excelSheet, 0, 6, "No", writableCellFormatHeader);
                addLabel(excelSheet, 1, 6, "DateTime", writableCellFormatHeader);
                addLabel(excelSheet, 2, 6, "Medication", writableCellFormatHeader);
                addLabel(excelSheet, 3, 6, "Dosage", writableCellFormatHeader);
                addLabel(excelSheet, 4, 6, "Notes", writableCellFormatHeader);
                addLabel(excelSheet, 5, 6, "Tags", writableCellFormatHeader);

                ArrayList<ModelMedication> medicationData = new ArrayList<>();
                medicationData.addAll(bloodSugarDB.getMedicationReportList(fromDate, toDate));
                int rowCount = 6;
                for (int i = 0; i < medicationData.size(); i++) {
                    rowCount++;
                    ModelMedication medication = medicationData.get(i);
                    addNumber(excelSheet, 0, rowCount, i + 1, writableCellFormatRow);
                    addLabel(excelSheet, 1, rowCount, BackupUtils.formatDate(medication.getDateTime(), UserPrefs.getDateFormat(context)), writableCellFormatRow);
                    addLabel(excelSheet, 2, rowCount, medication.getMedication(), writableCellFormatRow);
                    // Dosage is written as text with its unit, not as a number cell, so it cannot
                    // be summed in the spreadsheet.
                    addLabel(excelSheet, 3, rowCount, Utils.DispalyNumberFormat(medication.getDosage()) + " " + medication.getUnitMeasured(), writableCellFormatRow);
                    addLabel(excelSheet, 4, rowCount, medication.getNotes(), writableCellFormatRow);
                    addLabel(excelSheet, 5, rowCount, medication.getTags(), writableCellFormatRow);

                }
                break;
            }
            case "A1C": {
                addLabel(excelSheet, 0, 6, "No", writableCellFormatHeader);
                addLabel(excelSheet, 1, 6, "DateTime", writableCellFormatHeader);
                addLabel(excelSheet, 2, 6, "A1C", writableCellFormatHeader);
                addLabel(excelSheet, 3, 6, "Avg Sugar Concentration", writableCellFormatHeader);
                addLabel(excelSheet, 4, 6, "Notes", writableCellFormatHeader);

                ArrayList<ModelA1c> a1cData = new ArrayList<>();
                a1cData.addAll(bloodSugarDB.getA1cReportList(fromDate, toDate));
                int rowCount = 6;
                for (int i = 0; i < a1cData.size(); i++) {
                    rowCount++;
                    ModelA1c a1c = a1cData.get(i);
                    addNumber(excelSheet, 0, rowCount, i + 1, writableCellFormatRow);
                    addLabel(excelSheet, 1, rowCount, BackupUtils.formatDate(a1c.getDateTime(), UserPrefs.getDateFormat(context)), writableCellFormatRow);
                    // The A1c value is formatted as display text before being stored as a label.
                    addLabel(excelSheet, 2, rowCount, Utils.DispalyNumberFormat(a1c.getA1c()), writableCellFormatRow);
                    String avgString = !UserPrefs.isStandardCalculation(this)
                            ? "" + Utils.DispalyNumberFormat(a1c.getAvgsugconMgdl().floatValue()) + " mg/dL"
                            : "" + Utils.DispalyNumberFormat(a1c.getAvgsugconMmol().floatValue()) + " mmol/L";
                    addLabel(excelSheet, 3, rowCount, avgString, writableCellFormatRow);
                    addLabel(excelSheet, 4, rowCount, a1c.getNotes(), writableCellFormatRow);

                }
                break;
            }
            case "Blood Pressure": {
                addLabel(excelSheet, 0, 6, "No", writableCellFormatHeader);
                addLabel(excelSheet, 1, 6, "DateTime", writableCellFormatHeader);
                addLabel(excelSheet, 2, 6, "Systolic Pressure", writableCellFormatHeader);
                addLabel(excelSheet, 3, 6, "Diastolic Pressure", writableCellFormatHeader);
                addLabel(excelSheet, 4, 6, "Pulse Rate", writableCellFormatHeader);
                addLabel(excelSheet, 5, 6, "Measured(Arm)", writableCellFormatHeader);
                addLabel(excelSheet, 6, 6, "Notes", writableCellFormatHeader);
                addLabel(excelSheet, 7, 6, "Tags", writableCellFormatHeader);

                ArrayList<ModelBloodPressure> modelBloodPressures = new ArrayList<>();
                modelBloodPressures.addAll(bloodSugarDB.getBloodPressureReportList(fromDate, toDate));
                int rowCount = 6;
                for (int i = 0; i < modelBloodPressures.size(); i++) {
                    rowCount++;
                    ModelBloodPressure medication = modelBloodPressures.get(i);
                    addNumber(excelSheet, 0, rowCount, i + 1, writableCellFormatRow);
                    addLabel(excelSheet, 1, rowCount, BackupUtils.formatDate(medication.getDateTime(), UserPrefs.getDateFormat(context)), writableCellFormatRow);
                    addLabel(excelSheet, 2, rowCount, Utils.DispalyNumberFormat(medication.getSystolicPressure()), writableCellFormatRow);
                    addLabel(excelSheet, 3, rowCount, Utils.DispalyNumberFormat(medication.getDiastolicPressure()), writableCellFormatRow);
                    // Pulse rate is turned into text by appending an empty string, so the cell
                    // holds a label rather than a number.
                    addLabel(excelSheet, 4, rowCount, medication.getPulserate() + "", writableCellFormatRow);
                    addLabel(excelSheet, 5, rowCount, medication.getMeasuredArm(), writableCellFormatRow);
                    addLabel(excelSheet, 6, rowCount, medication.getNotes(), writableCellFormatRow);
                    addLabel(excelSheet, 7, rowCount, medication.getTags(), writableCellFormatRow);

                }
                break;
            }


            // Unknown types get blood sugar rows without a column-title row, so row 6 stays empty.
            default: {
                ArrayList<ModelBloodSugar> bloodSugarData = new ArrayList<>();
                bloodSugarData.addAll(bloodSugarDB.getBloodSugarReportList(typeRepo, fromDate, toDate, selectedMeasuredPos));
                int rowCount = 6;
                for (int i = 0; i < bloodSugarData.size(); i++) {
                    rowCount++;
                    ModelBloodSugar bloodSugar = bloodSugarData.get(i);
                    addNumber(excelSheet, 0, rowCount, i + 1, writableCellFormatRow);
                    addLabel(excelSheet, 1, rowCount, BackupUtils.formatDate(bloodSugar.getDateTime(), UserPrefs.getDateFormat(context)), writableCellFormatRow);
                    String bsString = !UserPrefs.isStandardCalculation(this)
                            ? "" + Utils.DispalyNumberFormat(bloodSugar.getSugarConcentrationMgdl()) + " mg/dL"
                            : "" + Utils.DispalyNumberFormat(bloodSugar.getSugarConcentrationMmol()) + " mmol/L";
                    addLabel(excelSheet, 2, rowCount, bsString, writableCellFormatRow);
                    addLabel(excelSheet, 3, rowCount, bloodSugar.getEventName(), writableCellFormatRow);
                    addLabel(excelSheet, 4, rowCount, bloodSugar.getNotes(), writableCellFormatRow);
                    addLabel(excelSheet, 5, rowCount, bloodSugar.getTags(), writableCellFormatRow);

                }
            }

        }

        // Column widths are fitted after all cells exist, so the widest content of each column is
        // counted.
        sheetAutoFitColumns(excelSheet);
    }

    private void sheetAutoFitColumns(WritableSheet worksheet) {
        // Each column is sized to its longest trimmed, non-empty cell text; columns with no text
        // keep their default width.
        for (int i = 0; i < worksheet.getColumns(); i++) {
            Cell[] cells = worksheet.getColumn(i);
            if (cells.length == 0)
                continue;

            int longestStrLen = -1;
            for (int i1 = 0; i1 < cells.length; i1++) {
                // The length before trimming is compared but the trimmed length is stored, so
                // padded text can count for less than it seems.
                if (cells[i1].getContents().length() > longestStrLen) {
                    String strCell = cells[i1].getContents();
                    if (strCell == null || strCell.isEmpty())
                        continue;
                    longestStrLen = strCell.trim().length();

                }

            }

            // -1 means every cell in the column was empty, so its width is left alone.
            if (longestStrLen == -1)
                continue;

            // The cap keeps the width within what the format accepts: 255 characters give
            // 255*256+100 = 65380 units, and 20 characters give 5220.
            if (longestStrLen > 255)
                longestStrLen = 255;

            CellView cv = worksheet.getColumnView(i);
            cv.setSize(longestStrLen * 256 + 100);  /* Every character is 256 units wide, so scale it by  256. One should add few units to fully show the bold text. */
            worksheet.setColumnView(i, cv);
        }
    }

    private void addLabel(WritableSheet sheet, int column, int row, String s, WritableCellFormat cellFormat) {
        // A failed write is printed and the export goes on, so one bad cell does not stop the
        // report.
        Label label = new Label(column, row, s, cellFormat);
        try {
            sheet.addCell(label);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    private void addNumber(WritableSheet sheet, int column, int row, double s, WritableCellFormat cellFormat) {
        // The row counter goes into a numeric cell, so the No column sorts as numbers in a
        // spreadsheet.
        jxl.write.Number label = new jxl.write.Number(column, row, s, cellFormat);
        try {
            sheet.addCell(label);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    private void closeExcel() {
        try {
            // write must come before close; closing without it would leave the stream without the
            // workbook data.
            workbook.write();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The VIEW action opens the report list for the file just saved; it is anchored on the
            // header layout of the activity binding.
            Snackbar.make(binding.headerLayout, "Report Generated", Snackbar.LENGTH_LONG).setAction("VIEW", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReportList(context, fileName);
                }
            }).show();
            // The workbook is closed before the stream it writes to, and a failure in either is
            // only printed.
            workbook.close();
            if (outputStream != null)
                outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }


    private void openReportList(Context context, String fileName) {

        // The file is first announced to the media index so the list screen can find it, then the
        // list opens.
        BackupUtils.refreshGallery(BackupUtils.getReportsFolder() + "/" + fileName, context);
        startActivity(new Intent(context, ReportsListActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }


    /**
     * Page-event helper that draws a bold centred credit line near the bottom of a PDF page.
     * saveDoc calls onEndPage directly once, so the line appears on the page that is current at
     * that moment.
     */
    public class FooterPageEvent extends PdfPageEventHelper {
        @Override
        public void onEndPage(PdfWriter writer, Document document) {

            try {
                // x is the middle of the text area: on A4 with 16-point margins, (579-16)/2+16 =
                // 297.5, the page centre; y sits 10 points above the bottom margin.
                ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                        new Phrase("Created by : Diabetes Diary - Blood Glucose Tracker App",
                                new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD)),
                        (document.right() - document.left()) / 2 + document.leftMargin(),
                        document.bottom() + 10, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks for the report file name once the report page has finished loading.
     */
    private class MyCustomizedWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The name dialog opens after every finished page load, so a reload asks for a name
            // again.
            openEditNameDialog(false);
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedHttpAuthRequest(WebView view, @NonNull HttpAuthHandler handler, String host, String realm) {
        }

    }

    public static void refreshPDFFiles(Context context, File childFile) {
        // A media-scan broadcast for one file makes a newly written PDF show up in file and media
        // browsers.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(childFile));
        context.sendBroadcast(intent);
    }

    public String getCurrentDateTime() {
        final Date currentTime = new Date(Calendar.getInstance().getTimeInMillis());
        // The pattern gives day, month, four-digit year, hour, minute and second joined by
        // underscores, so names stay unique to the second and contain no path separators.
        SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
        return sdf.format(currentTime);
    }

    private boolean isHasPermissions(Context context, String... perms) {
        // Returns true only when every listed permission is granted.
        return EasyPermissions.hasPermissions(context, perms);
    }

    private void requestPermissions(Context context, String rationale, int requestCode, String... perms) {
        // The context is cast to Activity, so callers must pass this activity; every call in this
        // class does.
        EasyPermissions.requestPermissions((Activity) context, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so EasyPermissions can call back onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only codes 1012 and 1051 resume a flow: 1012 reopens the report list and 1051 rebuilds
        // the PDF; other codes leave it to the user to tap again.
        switch (requestCode) {
            case 1012:
                openList();
                break;
            case 1051:
                if (!fillData())
                    Toast.makeText(this, "No records found for the selected range", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When the user chose not to be asked again, the system settings screen is offered, since
        // a new request would be refused silently.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    public void createWebPrintJob(WebView webView, boolean isPrint, String fileName) {

        try {
            // The job name is the app name followed by " Document".
            String jobName = getString(R.string.app_name) + " Document";
            // A4 at 600 dpi with no margins, so the page layout follows the HTML's own spacing.
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
            PdfPrint pdfPrint = new PdfPrint(attributes);
            // isPrint true writes into the temporary folder, which is created when missing.
            if (isPrint) {
                final File printDir = new File(BackupUtils.getTempPath(this));
                if (!printDir.exists()) {
                    printDir.mkdirs();
                }

                pdfPrint.print(context, webView.createPrintDocumentAdapter(jobName), printDir, fileName, llMain);
            } else {
                Uri fileuri;
                // Above Android 10 the file goes through a URI from PdfPrint.getFileUri; on 10 and
                // below it goes straight into the SugarReports folder on external storage.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    fileuri = PdfPrint.getFileUri(context, fileName);
                    pdfPrint.print(this, webView.createPrintDocumentAdapter(jobName), fileuri, llMain);
                } else {
                    final File printDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "SugarReports");
                    if (!printDir.exists()) {
                        printDir.mkdirs();
                    }
                    // llMain is handed to PdfPrint together with the adapter; any failure here is
                    // caught, logged and otherwise ignored.
                    pdfPrint.print(context, webView.createPrintDocumentAdapter(jobName), printDir, fileName, llMain);
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("TAG", "loadUrl: 3" + ex.toString());
        }
    }

    static class backInWB implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events are handled, so the matching key-up passes through unchanged.
            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                WebView webView = (WebView) v;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back is consumed only when the WebView has pages to go back to;
                        // otherwise false lets the activity handle it and leave.
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        break;
                }
            }
            return false;
        }
    }

    private void savePdf() {
        // The PDF flow writes the report table (fillData). Code 1051 restarts it once permission is
        // granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (isHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!fillData())
                    Toast.makeText(this, "No records found for the selected range", Toast.LENGTH_SHORT).show();
            } else
                requestPermissions(this, getString(R.string.rationale_save), 1051, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (!fillData())
            Toast.makeText(this, "No records found for the selected range", Toast.LENGTH_SHORT).show();
    }

    /**
     * Seven types build a table. Any other type returns false with no table. arrayList is
     * cleared first so old rows never leak into a new
     * report.
     */
    private boolean fillData() {
        arrayList.clear();
        // A debug log of the type about to be built.
        Log.i("fillTypeData", "typeStatistic: " + typeRepo);
        // Case labels must equal the tab names exactly, including case, or the method returns
        // false and the user sees the "no records" toast.
        switch (typeRepo) {
            case "Blood Sugar":
                return bloodSugarRep();
            case "Medication":
                return medicationRepo();
            case "Blood Pressure":
                return bloodPressure();
            case "Weight":
                return weightRepo();
            case "A1C":
                return ac1Repo();
            case "Body Temperature":
                return bodyTemperatureRepo();
            case "Blood Oxygen":
                return bloodOxygenRepo();
        }
        return false;
    }

    private boolean bodyTemperatureRepo() {
        ArrayList<ModelBodyTemperature> bodyTemperatureData = new ArrayList<>();
        // A failing query counts as "no data": false is returned and the caller shows the toast.
        try {
            bodyTemperatureData.addAll(bloodSugarDB.getBTReportList(fromDate, toDate));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Nothing is built for an empty range; the header row plus one row per record is built
        // only when records exist.
        if (bodyTemperatureData.size() > 0) {
            arrayList.clear();
            ReportRowModel rowModel = new ReportRowModel();
            // Titles go in first because createTable sizes the table from row 0 and paints it as
            // the repeating header.
            rowModel.setValueList(new ArrayList<>());
            rowModel.getValueList().add("Datetime");
            rowModel.getValueList().add("Temperature (\u00B0C)");
            rowModel.getValueList().add("Notes");
            rowModel.getValueList().add("Tags");
            arrayList.add(rowModel);

            for (int i = 0; i < bodyTemperatureData.size(); i++) {
                rowModel = new ReportRowModel();
                rowModel.setValueList(new ArrayList<>());
                // Each value is prefixed with "" so that null notes or tags are written as text
                // instead of failing.
                rowModel.getValueList().add("" + BackupUtils.formatDate(bodyTemperatureData.get(i).getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat));
                rowModel.getValueList().add("" + bodyTemperatureData.get(i).getBodyTemperature() + " \u00B0C");
                rowModel.getValueList().add("" + bodyTemperatureData.get(i).getNote());
                rowModel.getValueList().add("" + bodyTemperatureData.get(i).getTags());
                arrayList.add(rowModel);
            }
            // Building the table also saves the PDF, since createTable ends by calling saveDoc.
            createTable(arrayList);
            return true;
        }
        return false;
    }

    private boolean bloodOxygenRepo() {
        ArrayList<ModelBloodOxygenData> bloodOxygenData = new ArrayList<>();
        try {
            // Same pattern as body temperature: a query failure returns false and nothing is
            // written.
            bloodOxygenData.addAll(bloodSugarDB.getBloodOxygenReportList(fromDate, toDate));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // An oxygen value is shown as stored with " %", matching the HTML template.
        if (bloodOxygenData.size() > 0) {
            arrayList.clear();
            ReportRowModel rowModel = new ReportRowModel();
            rowModel.setValueList(new ArrayList<>());
            rowModel.getValueList().add("Datetime");
            rowModel.getValueList().add("Oxygen Level");
            rowModel.getValueList().add("Notes");
            rowModel.getValueList().add("Tags");
            arrayList.add(rowModel);

            for (int i = 0; i < bloodOxygenData.size(); i++) {
                rowModel = new ReportRowModel();
                rowModel.setValueList(new ArrayList<>());
                rowModel.getValueList().add("" + BackupUtils.formatDate(bloodOxygenData.get(i).getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat));
                rowModel.getValueList().add("" + bloodOxygenData.get(i).getBloodOxygen() + " %");
                rowModel.getValueList().add("" + bloodOxygenData.get(i).getNote());
                rowModel.getValueList().add("" + bloodOxygenData.get(i).getTags());
                arrayList.add(rowModel);
            }
            createTable(arrayList);
            return true;
        }
        return false;
    }

    private boolean bloodSugarRep() {
        ArrayList<ModelBloodSugar> modelBloodSugars = new ArrayList<>();
        try {
            // The measured-type position from the second spinner narrows the query, the same
            // filter as the Excel and HTML paths.
            modelBloodSugars.addAll(bloodSugarDB.getBloodSugarReportList(typeRepo, fromDate, toDate, selectedMeasuredPos));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (modelBloodSugars.size() > 0) {
            arrayList.clear();
            ReportRowModel rowModel = new ReportRowModel();
            rowModel.setValueList(new ArrayList<>());
            // Five columns: date, value, event, notes and tags. Each data row below adds exactly
            // five cells so the table grid stays aligned.
            rowModel.getValueList().add("Datetime");
            rowModel.getValueList().add("Sugar Concentration");
            rowModel.getValueList().add("Event Name");
            rowModel.getValueList().add("Notes");
            rowModel.getValueList().add("Tags");

            arrayList.add(rowModel);
            for (int i = 0; i < modelBloodSugars.size(); i++) {
                rowModel = new ReportRowModel();
                rowModel.setValueList(new ArrayList<>());
                rowModel.getValueList().add("" + BackupUtils.formatDate(modelBloodSugars.get(i).getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat));
                // mg/dL when standard calculation is off, mmol/L when it is on; both values are
                // read from the record.
                rowModel.getValueList().add(!UserPrefs.isStandardCalculation(this) ?
                        Utils.DispalyNumberFormat(modelBloodSugars.get(i).getSugarConcentrationMgdl()) + " mg/dL"
                        : Utils.DispalyNumberFormat(modelBloodSugars.get(i).getSugarConcentrationMmol()) + " mmol/L");
                rowModel.getValueList().add("" + modelBloodSugars.get(i).getEventName());
                rowModel.getValueList().add("" + modelBloodSugars.get(i).getNotes());
                rowModel.getValueList().add("" + modelBloodSugars.get(i).getTags());

                arrayList.add(rowModel);
            }
            createTable(arrayList);
            return true;
        }
        return false;
    }

    private boolean medicationRepo() {
        ArrayList<ModelMedication> medicationData = new ArrayList<>();
        try {
            // Medication rows come from their own query with only the date range as filter.
            medicationData.addAll(bloodSugarDB.getMedicationReportList(fromDate, toDate));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (medicationData.size() > 0) {
            arrayList.clear();
            ReportRowModel rowModel = new ReportRowModel();
            rowModel.setValueList(new ArrayList<>());
            rowModel.getValueList().add("Datetime");
            rowModel.getValueList().add("Medication");
            rowModel.getValueList().add("Dosage");
            rowModel.getValueList().add("Notes");
            rowModel.getValueList().add("Tags");
            arrayList.add(rowModel);

            for (int i = 0; i < medicationData.size(); i++) {
                rowModel = new ReportRowModel();
                rowModel.setValueList(new ArrayList<>());
                rowModel.getValueList().add("" + BackupUtils.formatDate(medicationData.get(i).getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat));
                rowModel.getValueList().add("" + medicationData.get(i).getMedication());
                // Dosage is the formatted number, a space and the record's unit text.
                rowModel.getValueList().add(Utils.DispalyNumberFormat(medicationData.get(i).getDosage()) + " " + medicationData.get(i).getUnitMeasured());
                rowModel.getValueList().add("" + medicationData.get(i).getNotes());
                rowModel.getValueList().add("" + medicationData.get(i).getTags());
                arrayList.add(rowModel);
            }
            createTable(arrayList);
            return true;
        }
        return false;
    }

    private boolean bloodPressure() {
        ArrayList<ModelBloodPressure> modelBloodPressures = new ArrayList<>();
        try {
            // Blood pressure has the widest layout, seven columns, and each row must supply all
            // seven values.
            modelBloodPressures.addAll(bloodSugarDB.getBloodPressureReportList(fromDate, toDate));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (modelBloodPressures.size() > 0) {
            arrayList.clear();
            ReportRowModel rowModel = new ReportRowModel();
            rowModel.setValueList(new ArrayList<>());
            rowModel.getValueList().add("Datetime");
            rowModel.getValueList().add("Systolic Pressure");
            rowModel.getValueList().add("Diastolic Pressure");
            rowModel.getValueList().add("Pulse Rate");
            rowModel.getValueList().add("Measured (Arm)");
            rowModel.getValueList().add("Notes");
            rowModel.getValueList().add("Tags");
            arrayList.add(rowModel);

            for (int i = 0; i < modelBloodPressures.size(); i++) {
                rowModel = new ReportRowModel();
                rowModel.setValueList(new ArrayList<>());
                rowModel.getValueList().add("" + BackupUtils.formatDate(modelBloodPressures.get(i).getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat));
                // Systolic and diastolic go through the shared number formatter; pulse and arm are
                // written as stored.
                rowModel.getValueList().add("" + Utils.DispalyNumberFormat(modelBloodPressures.get(i).getSystolicPressure()));
                rowModel.getValueList().add("" + Utils.DispalyNumberFormat(modelBloodPressures.get(i).getDiastolicPressure()));
                rowModel.getValueList().add("" + modelBloodPressures.get(i).getPulserate());
                rowModel.getValueList().add("" + modelBloodPressures.get(i).getMeasuredArm());
                rowModel.getValueList().add("" + modelBloodPressures.get(i).getNotes());
                rowModel.getValueList().add("" + modelBloodPressures.get(i).getTags());
                arrayList.add(rowModel);
            }
            createTable(arrayList);
            return true;
        }
        return false;
    }

    private boolean weightRepo() {
        ArrayList<ModelWeight> weightData = new ArrayList<>();
        try {
            // Weight rows use the same range-only query as the Excel and HTML paths.
            weightData.addAll(bloodSugarDB.getWeightReportList(fromDate, toDate));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (weightData.size() > 0) {
            arrayList.clear();

            ReportRowModel rowModel = new ReportRowModel();
            rowModel.setValueList(new ArrayList<>());
            rowModel.getValueList().add("Datetime");
            rowModel.getValueList().add("Weight");
            rowModel.getValueList().add("Notes");
            rowModel.getValueList().add("Tags");
            arrayList.add(rowModel);

            for (int i = 0; i < weightData.size(); i++) {
                rowModel = new ReportRowModel();
                rowModel.setValueList(new ArrayList<>());
                rowModel.getValueList().add("" + BackupUtils.formatDate(weightData.get(i).getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat));
                // The kg setting picks which stored weight is shown, so no conversion happens
                // here.
                if (UserPrefs.isKgCalculation(this))
                    rowModel.getValueList().add("" + Utils.DispalyNumberFormat(weightData.get(i).getWeightKg()) + " kg");
                else
                    rowModel.getValueList().add("" + Utils.DispalyNumberFormat(weightData.get(i).getWeightLb()) + " lb");
                rowModel.getValueList().add("" + weightData.get(i).getNotes());
                rowModel.getValueList().add("" + weightData.get(i).getTags());

                arrayList.add(rowModel);
            }
            createTable(arrayList);
            return true;
        }
        return false;
    }

    private boolean ac1Repo() {
        ArrayList<ModelA1c> a1cData = new ArrayList<>();
        try {
            // A1C tables have four columns and no tags column, unlike the other types.
            a1cData.addAll(bloodSugarDB.getA1cReportList(fromDate, toDate));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (a1cData.size() > 0) {
            arrayList.clear();

            ReportRowModel rowModel = new ReportRowModel();
            rowModel.setValueList(new ArrayList<>());
            rowModel.getValueList().add("Datetime");
            rowModel.getValueList().add("A1c");
            rowModel.getValueList().add("Avg Sugar Concentration");
            rowModel.getValueList().add("Notes");
            arrayList.add(rowModel);

            for (int i = 0; i < a1cData.size(); i++) {
                rowModel = new ReportRowModel();
                rowModel.setValueList(new ArrayList<>());
                rowModel.getValueList().add("" + BackupUtils.formatDate(a1cData.get(i).getDateTime(), UserPrefs.getDateFormat(this) + " " + DateFormats.timeFormat));
                // A1c and the averages are boxed numbers converted to float for the shared
                // formatter.
                rowModel.getValueList().add("" + Utils.DispalyNumberFormat(a1cData.get(i).getA1c().floatValue()));
                if (!UserPrefs.isStandardCalculation(this))
                    rowModel.getValueList().add("" + Utils.DispalyNumberFormat(a1cData.get(i).getAvgsugconMgdl().floatValue()) + " mg/dL");
                else
                    rowModel.getValueList().add("" + Utils.DispalyNumberFormat(a1cData.get(i).getAvgsugconMmol().floatValue()) + " mmol/L");
                rowModel.getValueList().add("" + a1cData.get(i).getNotes());
                arrayList.add(rowModel);
            }
            createTable(arrayList);
            return true;
        }
        return false;
    }

    private void createTable(ArrayList<ReportRowModel> pdfTableDataList) {

        // The column count comes from the header row; the list must hold at least that row, which
        // every caller ensures by calling only when records exist.
        table = new PdfPTable(pdfTableDataList.get(0).getValueList().size());
        // The default cell centres both ways, so text passed as plain strings is centred.
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setWidthPercentage(100);
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);
        // Cells are added row by row, and iText wraps to a new row after each full set; 3 records
        // with 7 columns make 28 cells in 4 rows.
        for (int i = 0; i < pdfTableDataList.size(); i++) {
            for (int j = 0; j < pdfTableDataList.get(i).getValueList().size(); j++) {
                table.addCell(pdfTableDataList.get(i).getValueList().get(j));
            }

            // first row is the header, repeated on every page
            if (i == 0) {
                // Once row 0 is complete it is marked as the header, repeated at the top of every
                // PDF page, and painted gray.
                table.setHeaderRows(1);
                PdfPCell[] cells = table.getRow(0).getCells();
                for (int j = 0; j < cells.length; j++) {
                    cells[j].setBackgroundColor(BaseColor.GRAY);
                }
            }
        }

        saveDoc(table);
    }

    private void saveDoc(PdfPTable table) {
        // A4 with 16-point margins on all four sides, the values the footer position is computed
        // from.
        Document doc = new Document(PageSize.A4, 16, 16, 16, 16);

        // The legacy SugarReports folder is created even on newer Android versions, where the file
        // itself goes through MediaStore.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SugarReports";
        File baseFile = new File(filePath);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }

        PdfWriter docWriter = null;

        String fileName = "";
        OutputStream fOutputStream = null;

        try {
            // The file name is built from the current time; the name typed in the name dialog is
            // not used on this path.
            fileName = "Report_" + getCurrentDateTime() + ".pdf";
            // Android 10 and below write a plain file; later versions insert a MediaStore entry
            // under Documents/SugarReports and write through the resolver.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                File file = new File(baseFile, fileName);
                fOutputStream = new FileOutputStream(file);
                docWriter = PdfWriter.getInstance(doc, fOutputStream);
            } else {
                try {
                    // savePDFBox creates the entry and checks that it can be opened; a second
                    // stream is opened here for the writer.
                    Uri pdfCollection = savePDFBox(this, fileName, Environment.DIRECTORY_DOCUMENTS + "/SugarReports");
                    fOutputStream = getContentResolver().openOutputStream(pdfCollection);
                    docWriter = PdfWriter.getInstance(doc, fOutputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // The document must be opened before anything is added, and the writer has to be bound to
        // it first.
        doc.open();
        String url = "https://play.google.com/store/apps/details?id=com.lanletec.bloodsugar.tracker";
        // The anchor holds the link in url as both its text and its target, and is appended to the
        // title paragraph.
        Anchor anchor = new Anchor(url);
        anchor.setReference(url);

        // The title is the type name plus "Report", upper-cased.
        Paragraph someParagraph = new Paragraph((typeRepo + " " + "Report").toUpperCase(),
                new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD));
        someParagraph.setAlignment(Element.ALIGN_CENTER);
        someParagraph.add(anchor);

        try {
            doc.add(someParagraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        Paragraph dateParagraph = new Paragraph("(From "
                + BackupUtils.formatDate(fromDate, UserPrefs.getDateFormat(this))
                + " to "
                + BackupUtils.formatDate(toDate, UserPrefs.getDateFormat(this)) + ")",
                new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD));
        dateParagraph.setAlignment(Element.ALIGN_CENTER);
        // The blank paragraph adds a spacing line between the range line and the table.
        Paragraph blanckLine = new Paragraph(" ");
        dateParagraph.add(blanckLine);
        try {
            doc.add(dateParagraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        try {
            // The table goes last, after title and range, so its repeating header starts on the
            // first page.
            doc.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        FooterPageEvent pageEvent = new FooterPageEvent();
        // The footer is drawn once, directly, on the page that is current before closing.
        pageEvent.onEndPage(docWriter, doc);


        try {
            // The document is closed before its stream, so the PDF trailer is written out first.
            doc.close();
            if (fOutputStream != null) {
                fOutputStream.close();
            }
            // On Android 10 and below the new file is announced to the media scanner; the
            // MediaStore path registers it already.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                File file = new File(baseFile, fileName);
                refreshPDFFiles(context, file);
            }
            // The list screen opens after saving; on older versions it goes through the same
            // permission check.
            openList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private Uri savePDFBox(Context context, String fileName, String relativePath) throws IOException {
        // The entry gets its display name, PDF MIME type and a relative folder, so the system
        // places it under that folder in shared storage.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = null;
        OutputStream output = null;

        try {
            // The entry is inserted into the external Files collection; a null URI means the
            // insert failed.
            uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
            Log.e("Custom11", "" + uri);

            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            // A stream is opened only to check that the new entry is writable, and finally closes
            // it straight away.
            output = contentResolver.openOutputStream(uri);

            if (output == null) {
                throw new IOException("Failed to get output stream.");
            }
        } catch (IOException e) {
            // On failure the half-created entry is deleted so no empty file is left behind, and
            // the error is thrown on.
            if (uri != null) {
                contentResolver.delete(uri, null, null);
            }
            throw e;
        } finally {
            if (output != null) {
                output.close();
            }
        }
        return uri;
    }


    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */

    private native static String strMedicationHtml();

    public void refreshAd() {
        try {
            // Ad-free users get the ad card hidden and no loader is built.
            if (UserPrefs.getIsAdfree()) {
                cardView.setVisibility(View.GONE);
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(this, Ad_Global.AD_Native);
            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            // An ad that arrives after the activity is destroyed is released at
                            // once instead of being shown.
                            if (isDestroyed()) {
                                unifiedNativeAd.destroy();
                                return;
                            }
                            // The previous ad is destroyed before the new one replaces it, so only
                            // one native ad is held at a time.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }

                            nativeAd = unifiedNativeAd;
                            NativeAdView adView =
                                    null;
                            if (nativeAd != null) {
                                try {
                                    // The medium layout is inflated, filled by
                                    // Ad_Global.populateMedium and swapped in as the only child of
                                    // the card.
                                    adView = (NativeAdView) getLayoutInflater()
                                            .inflate(R.layout.ad_admob_native_medium_new, null);
                                    Ad_Global.populateMedium(nativeAd, adView);

                                    cardView.removeAllViews();
                                    cardView.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });

            // Video ads start muted, and the AdChoices marker sits in the top-right corner.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build();

            builder.withNativeAdOptions(adOptions);


            builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load hides the card so no empty space is left.
                            cardView.setVisibility(View.GONE);
                        }
                    })
                    .build();

            new AdRequest.Builder().build();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        // The held native ad is released and the field cleared before the activity goes away.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }
}
