/*
 * Shows the paper sizes listed under "papers" in the JSON from AppServices and returns the one the
 * user taps to the calling activity. onCreate loads the JSON, extracts the array and then binds
 * the list, and this order matters because each step reads the previous one's field. Each row
 * shows an entry's name and detail and keeps that entry's array index. A tap looks the entry up
 * again by that index and puts its width, height and name into a HashMap extra "paper_result" with
 * RESULT_OK, then closes the screen.
 */
package com.cylafen.passportsizephoto;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPaperSize extends AppCompatActivity {
    ListView printSizeList;
    AppServices appServices;
    JSONObject JSON;
    JSONArray printSizes;
    HashMap<String, Object> returnValues;
    /**
     * Built with the activity as its context while the fields are initialised, so it exists before
     * onCreate runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_paper_size);
        appServices = new AppServices(getApplicationContext());

        printSizeList = findViewById(R.id.lvPrint);
        JSON = appServices.getSizesJSON();
        printSizes = getPrintSizes();
        returnValues = new HashMap<String, Object>();
        BindAdapter();

    }

    public void BindAdapter() {
        // The two arrays pair up by position, so "title" fills R.id.title and "description" fills
        // R.id.description; "index" is not listed, so it stays hidden but travels with the row.
        String[] from = { "title", "description" };
        int[] to = { R.id.title, R.id.description };


        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String >>();
        for(int i = 0; i < printSizes.length(); i++) {
            try {
                String name= printSizes.getJSONObject(i).getString("name");
                String detail= printSizes.getJSONObject(i).getString("detail");

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("title", name);
                map.put("description", detail);
                map.put("index", String.valueOf(i));

                list.add(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SimpleAdapter adapter = new SimpleAdapter(this, list,
                R.layout.custom_listview, from, to);
        printSizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // getItemAtPosition returns the row's map from the list, and its "index" string is
                // parsed back into the array position.
                setSizeSelected(Integer.parseInt(((HashMap<String, String>) parent.getItemAtPosition(position)).get("index")));
                // This runs after setSizeSelected, which has already called finish() if the entry
                // parsed.
                SelectPaperSize.this.startAppAd.showAd();
            }
        });
        printSizeList.setFadingEdgeLength(0);
        printSizeList.setDivider(null);
        printSizeList.setDividerHeight(5);
        printSizeList.setAdapter(adapter);
    }

    private JSONArray getPrintSizes() {
        JSONArray jsonArray = new JSONArray();
        try {
            // If "papers" is absent or not an array, the empty array is returned, so the list
            // shows no rows.
            jsonArray = JSON.getJSONArray("papers");
        } catch (JSONException e) {
            Log.e("PP", "JSON Parsing went wrong while getting print.");
            e.printStackTrace();
        }
        return jsonArray;
    }
    /**
     * Takes the entry's index in "papers", which each row keeps under "index", so a skipped entry
     * does not shift later rows onto the wrong paper.
     */
    private void setSizeSelected(int  position) {
        try {
            JSONObject paper = JSON.getJSONArray("papers").getJSONObject(position);
            int width = paper.getInt("width");
            int height = paper.getInt("height");
            Log.e("tomas",">>>>>>>"+paper);
            String paperName = paper.getString("name");
            // Width and height are stored as boxed Integers and the name as a String, all in one
            // Serializable HashMap extra.
            returnValues.put("width", width);
            returnValues.put("height", height);
            returnValues.put("name", paperName);

            Intent i = new Intent();
            i.putExtra("paper_result", returnValues);
            // The result is set only when all three fields parse; otherwise the catch logs the
            // error and the screen stays open.
            setResult(RESULT_OK, i);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("tomas","JSON Parsing went wrong while setting selected size.");
        }
    }
}
