/*
 * Shows one ad passed in the launching intent under the key "AD" and lets the user act on it.
 * onCreate sets up the toolbar and the alert, then reads the ad. Only if extras exist does it look
 * up the views and fill them from the ad. The action button dispatches on the ad type string: app
 * and web ads hand the stored token, ad id and link to ExtraCashSDK. Other ads first check that
 * each active text field is filled, then submit the three field values and open HomeActivity. The
 * ad read in onCreate is shared by every later method.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.Ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import helper.extracash.myhelper.OTAlert;
import helper.extracash.myhelper.OTImage;
import helper.extracash.myhelper.OTText;

import space.extracash.helper.ExtraCashSDK;

public class AdInfoActivity extends AppCompatActivity {

    ImageView imgIcon;
    TextView txtTitle, txtDescription;
    Button btnAction;
    EditText editTextView1,editTextView2,editTextView3;
    Ad ad;
    OTAlert alert;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_info);

        initToolBar();

        alert = new OTAlert(this);

        // Without extras, initViews and initData are skipped, so the button gets no listener and
        // the layout stays as inflated. With extras, the cast expects the "AD" value to be an Ad,
        // as AdsActivity puts it there.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            ad = (Ad)bundle.get("AD");

            initViews();
            initData();
        }
    }

    private void initViews(){
        imgIcon = (ImageView)findViewById(R.id.img_icon);
        txtTitle = (TextView)findViewById(R.id.txt_title);
        txtDescription = (TextView)findViewById(R.id.txt_description);
        btnAction = (Button)findViewById(R.id.btn_action);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is exact and case-sensitive: only "app", "web" and "other" do
                // anything, and any other type makes the tap do nothing.
                switch (ad.getAdType()){
                    case "app": initAppDownloadAd(); break;
                    case "web": initWebsiteVisit(); break;
                    case "other": initOtherAd(); break;
                }
            }
        });
        editTextView1 = (EditText)findViewById(R.id.editTextView1);
        editTextView2 = (EditText)findViewById(R.id.editTextView2);
        editTextView3 = (EditText)findViewById(R.id.editTextView3);
    }

    private void initAppDownloadAd(){
        ExtraCashSDK.startDownload(Local.getInstance().getToken(getApplicationContext()), getApplicationContext(), ad.getId(), ad.getDownloadLink());
    }

    private void initWebsiteVisit(){
        ExtraCashSDK.visitWebsite(Local.getInstance().getToken(getApplicationContext()), getApplicationContext(), ad.getId(), ad.getWebsiteUrl());
    }

    private void initOtherAd(){
        // check if all edittext have values
        if(ad.isTextField1Active() && editTextView1.getText().toString().trim().equals("")){
            alert.show("You must complete all fields.");
            return;
        }
        if(ad.isTextField2Active() && editTextView2.getText().toString().trim().equals("")){
            alert.show("You must complete all fields.");
            return;
        }
        if(ad.isTextField3Active() && editTextView3.getText().toString().trim().equals("")){
            alert.show("You must complete all fields.");
            return;
        }
        // All three values are sent trimmed, including those of fields hidden because the ad marks
        // them inactive.
        ExtraCashSDK.startOtherAd(Local.getInstance().getToken(getApplicationContext()),
                ad.getId(), editTextView1.getText().toString().trim(), editTextView2.getText().toString().trim(),
                editTextView3.getText().toString().trim());
        // go back to home
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
    }

    private void initData(){
        OTImage.getInstance().loadImage(getApplicationContext(), ad.getImageSmall(), imgIcon);
        txtTitle.setText(OTText.getInstance().bold(ad.getTitle()));
        txtDescription.setText(OTText.getInstance().bold(ad.getDescription()));
        btnAction.setText(ad.getButtonTitle());
        btnAction.setVisibility(View.VISIBLE);
        initEditTextView(ad.isTextField1Active(), editTextView1, ad.getTextField1Hint());
        initEditTextView(ad.isTextField2Active(), editTextView2, ad.getTextField2Hint());
        initEditTextView(ad.isTextField3Active(), editTextView3, ad.getTextField3Hint());
    }

    /**
     * The hint is set even for fields that end up hidden; GONE also removes the field's space from
     * the layout, unlike INVISIBLE.
     */
    private void initEditTextView(Boolean isActive, EditText editText, String placeholder){
        editText.setHint(placeholder);
        if (isActive){
            editText.setVisibility(View.VISIBLE);
        }
        else{
            editText.setVisibility(View.GONE);
        }
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("EXTRACASH");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key; the item is still passed to the
        // superclass, whose result is returned.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
