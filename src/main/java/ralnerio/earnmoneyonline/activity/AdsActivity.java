/*
 * Lists the ads of one type fetched from the server and opens AdInfoActivity for the one tapped.
 * onCreate reads the "adType" extra, starts the fetch with the stored token, and titles the
 * toolbar by type. When WebApi reports the list, the callback moves to the UI thread, stores the
 * list in adArray and builds a fresh adapter over it, so the list stays empty until then. Each row
 * passes its Ad to the detail screen as the "AD" extra.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.Ad;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.request.WebApi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.extracash.myhelper.OTImage;
import helper.extracash.myhelper.OTText;

import java.util.ArrayList;

public class AdsActivity extends AppCompatActivity {

    /**
     * Starts empty so the field is never null before data arrives; the fetch callback replaces the
     * whole list rather than adding to it.
     */
    ArrayList<Ad> adArray = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        initToolBar();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            String type = bundle.getString("adType");
            // The fetch starts even when type is null; the null check below only guards the title
            // switch.
            getAds(type);

            if (getSupportActionBar() != null && type != null) {
                // Titles match capitalized type names; any other value keeps the "EXTRACASH" title
                // that initToolBar set just before.
                switch (type) {
                    case "App":
                        getSupportActionBar().setTitle("DOWNLOAD APPS");
                        break;
                    case "Web":
                        getSupportActionBar().setTitle("VISIT WEBSITE");
                        break;
                    case "Other":
                        getSupportActionBar().setTitle("EXTRACASH");
                        break;
                }
            }
        }
    }

    private void getAds(String type){
        WebApi webApi = new WebApi();
        // The listener is registered before the request is sent so the result has somewhere to go.
        webApi.myInterfaces.setOnGetAds(new MyInterfaces.OnGetAds() {
            @Override
            public void done(final ArrayList<Ad> ads) {
                // Views may only be changed on the UI thread, so the list swap and adapter
                // creation are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adArray = ads;
                        populateListView();
                    }
                });
            }
        });
        webApi.getAds(Local.getInstance().getToken(getApplicationContext()), type);
    }

    private class MyListAdapter extends ArrayAdapter<Ad>{
        public MyListAdapter(){
            // The adapter is bound to the list adArray holds when it is built; getView reads the
            // field too, which matches because every new list also gets a new adapter.
            super(AdsActivity.this, R.layout.cell_ads, adArray);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            // A recycled row is reused, and a new one is inflated only when none is offered.
            if(itemView == null){
                itemView = getLayoutInflater().inflate(R.layout.cell_ads, parent, false);
            }

            // find view
            TextView txtTitle = (TextView)itemView.findViewById(R.id.txt_title);
            TextView txtInfo = (TextView)itemView.findViewById(R.id.txt_info);
            ImageView imgIcon = (ImageView)itemView.findViewById(R.id.imageViewLogo);
            RelativeLayout btnList = (RelativeLayout)itemView.findViewById(R.id.btn_list);

            final Ad ad = adArray.get(position);

            // set bold text
            txtTitle.setText(OTText.getInstance().bold(ad.getTitle()));
            // With a reward of 50, the text passed to bold is "EARN<50>Credits for completing this
            // task.".
            txtInfo.setText(OTText.getInstance().bold("EARN<" + ad.getReward() + ">Credits for completing this task."));

            // Network image
            OTImage.getInstance().loadImage(getApplicationContext(), ad.getImageSmall(), imgIcon);

            // open ad details
            btnList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), AdInfoActivity.class);
                    // putExtra needs Ad to be Serializable or Parcelable; AdInfoActivity reads it
                    // back under the same key.
                    intent.putExtra("AD", ad);
                    startActivity(intent);
                }
            });

            return itemView;
        }
    }

    private void populateListView(){
        ListView listView = (ListView)findViewById(R.id.listViewAds);
        ArrayAdapter<Ad> adapter = new MyListAdapter();
        listView.setAdapter(adapter);
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // If no action bar is set, the NullPointerException is only logged, and the null check
        // below then skips the up-button setup.
        try {
            getSupportActionBar().setTitle("EXTRACASH");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
