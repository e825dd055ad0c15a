package uyg.namazrehberifree.com.fragment;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Dua_AltTab2;

import app.update.AppVersionManager;

@SuppressLint("InflateParams")
public class Dua_AnaTab extends Fragment {

    public ExpandableListView expandableListView;
    public int selectedIndex = 0;

    public String prefsName = "uyg.namazduavesurelerfree.com.Genel";
    public String[][] groupData; // collection of values that will be displayed at the group level of the expandable list
    public String[][] childData; // collection of values that will be displayed at the child level of the expandable list
    /**
     * These are static, so they are shared by every instance of this fragment and replaced each
     * time loadData or filterData runs.
     */
    public static ArrayList<String> groupTitles; // array that will be dynamically populated with items that will be displayed at the group level of the expandable list
    public static ArrayList<ArrayList<ArrayList<String>>> groupChildren; // array that will be dynamically populated with items that will be displayed at the child level of the expandable list

    public final void loadData() {

        // 'groupTitles' will contain strings formatted in the following manner XXXXXXXXXGroupTitle. A 9 digit zero-padded ID for the Group is
        // added prior to the Group Title. Doing it this way allows us to pass a 9 digit Group ID to the Detail Activity via the expandableListView onChildClick event :-)
        groupTitles = new ArrayList<String>();

        // 'groupChildren' will contain Strings formatted in the following manner XXXXXXXXXXXXXXXXXXChildTitle.
        // 18 digits representing the zero-padded Group ID and Child ID are added prior to the Child Title
        groupChildren = new ArrayList<ArrayList<ArrayList<String>>>();

        // Hard-coded data
        // ===============

        // Initialize array that will contain Group values for expandable list
        groupData = new String[3][2];

        // populate array with Group values
        groupData[0][0] = "1";
        groupData[0][1] = "Dualar";
        groupData[1][0] = "2";
        groupData[1][1] = "S\u00fbreler";
        groupData[2][0] = "3";
        groupData[2][1] = "A\u015fr-\u0131 \u015eerifler";

        // Populate array with Child values
        childData = new String[38][3];

        childData[0][0] = "1";
        childData[0][1] = "0";
        childData[0][2] = "S\u00fcbh\u00e2neke";

        childData[1][0] = "1";
        childData[1][1] = "1";
        childData[1][2] = "Etteh\u0131yy\u00e2t\u00fc";

        childData[2][0] = "1";
        childData[2][1] = "2";
        childData[2][2] = "Allahümme Salli";

        childData[3][0] = "1";
        childData[3][1] = "3";
        childData[3][2] = "Allahümme Bârik";

        childData[4][0] = "1";
        childData[4][1] = "4";
        childData[4][2] = "Rabbenâ âtina";

        childData[5][0] = "1";
        childData[5][1] = "5";
        childData[5][2] = "Rabbenâğfirli";

        childData[6][0] = "1";
        childData[6][1] = "6";
        childData[6][2] = "Kunut Duâları-1";

        childData[7][0] = "1";
        childData[7][1] = "7";
        childData[7][2] = "Kunut Duâları-2";

        childData[8][0] = "2";
        childData[8][1] = "8";
        childData[8][2] = "Fâtiha Sûresi";

        childData[9][0] = "2";
        childData[9][1] = "9";
        childData[9][2] = "Fil Sûresi";

        childData[10][0] = "2";
        childData[10][1] = "10";
        childData[10][2] = "Kureyş Sûresi";

        childData[11][0] = "2";
        childData[11][1] = "11";
        childData[11][2] = "Mâûn Sûresi";

        childData[12][0] = "2";
        childData[12][1] = "12";
        childData[12][2] = "Kevser Sûresi";

        childData[13][0] = "2";
        childData[13][1] = "13";
        childData[13][2] = "Kâfirûn Sûresi";

        childData[14][0] = "2";
        childData[14][1] = "14";
        childData[14][2] = "Nasr Sûresi";

        childData[15][0] = "2";
        childData[15][1] = "15";
        childData[15][2] = "Tebbet Sûresi";

        childData[16][0] = "2";
        childData[16][1] = "16";
        childData[16][2] = "İhlâs Sûresi";

        childData[17][0] = "2";
        childData[17][1] = "17";
        childData[17][2] = "Felâk Sûresi";

        childData[18][0] = "2";
        childData[18][1] = "18";
        childData[18][2] = "Nâs Sûresi";

        childData[19][0] = "2";
        childData[19][1] = "19";
        childData[19][2] = "Yâsîn Sûresi";

        childData[20][0] = "2";
        childData[20][1] = "20";
        childData[20][2] = "Duhân Sûresi";

        childData[21][0] = "2";
        childData[21][1] = "21";
        childData[21][2] = "Fetih Sûresi";

        childData[22][0] = "2";
        childData[22][1] = "22";
        childData[22][2] = "Rahmân Sûresi";

        childData[23][0] = "2";
        childData[23][1] = "23";
        childData[23][2] = "Vâkıa Sûresi";

        childData[24][0] = "2";
        childData[24][1] = "24";
        childData[24][2] = "Cuma Sûresi";

        childData[25][0] = "2";
        childData[25][1] = "25";
        childData[25][2] = "Mülk Sûresi";

        childData[26][0] = "2";
        childData[26][1] = "26";
        childData[26][2] = "Kıyâmet Sûresi";

        childData[27][0] = "2";
        childData[27][1] = "27";
        childData[27][2] = "Nebe Sûresi";

        childData[28][0] = "2";
        childData[28][1] = "28";
        childData[28][2] = "Kadir Sûresi";

        childData[29][0] = "2";
        childData[29][1] = "29";
        childData[29][2] = "Asr Sûresi";

        childData[30][0] = "2";
        childData[30][1] = "30";
        childData[30][2] = "Hümeze Sûresi";

        childData[31][0] = "2";
        childData[31][1] = "31";
        childData[31][2] = "İnşirâh Sûresi";

        childData[32][0] = "2";
        childData[32][1] = "32";
        childData[32][2] = "Tekâsür Sûresi";

        childData[33][0] = "2";
        childData[33][1] = "33";
        childData[33][2] = "Zilzâl Sûresi";

        childData[34][0] = "3";
        childData[34][1] = "0";
        childData[34][2] = "Elif-Lam-Mim (Bakara/1-5)";

        childData[35][0] = "3";
        childData[35][1] = "1";
        childData[35][2] = "Ayet\u00fc'l Kursi (Bakara/255)";

        childData[36][0] = "3";
        childData[36][1] = "2";
        childData[36][2] = "Amene'r-Rasulü (Bakara/285-286)";

        childData[37][0] = "3";
        childData[37][1] = "3";
        childData[37][2] = "Hüvallahüllezi (Haşr/22-24)";

        // Initialize variable that will hold a single group entry
        String groupEntry;

        // 9 digit padded ID of the current Group
        String groupId;

        // Initialize variable that will be used in processing
        int grpCollectionIndex;

        int childCollectionIndex;


        // Prepare the "GroupTitles" ArrayList that will hold our group titles
        // ===================================================================
        for (int i = 0; i < groupData.length; i++) // same as the number of groups in the groupData array
        {
            // 1st. get this Group's ID and pad it with preceding zeros so that it has a length of 9, then append both the padded ID and Group Title to this entry
            // This allows us to pass this Group ID to the Detail Activity via the expandableListView onChildClickEvent :-)

            groupId = padWithZeros(groupData[i][0], 9); // this gives us the 9 digit padded ID for the Group
            // Group key format: the 9-digit padded id followed by the title, e.g.
            // "000000001Dualar".
            groupEntry = ("" + groupId).concat("" + groupData[i][1]);   // concats the Group Title onto the padded ID

            // add our Group Title to our ArrayList
            groupTitles.add(groupEntry);


            // Now add this group's child list to the "groupChildren" ArrayList
            // ================================================================
            groupChildren.add(new ArrayList<ArrayList<String>>());

            // Children are matched to a group by numeric id, not by array position, so "01" and
            // "1" are the same group. Within a group, children keep their order in childData.
            grpCollectionIndex = Integer.parseInt(groupData[i][0]);
            childCollectionIndex = 0;

            for (int c = 0; c < childData.length; c++) // same as the number of items in the childData array
            {
                if (grpCollectionIndex == Integer.parseInt(childData[c][0])) // 'if' current groupID = current childID
                {
                    // Get this Child's ID and pad it with preceding zeros so that it has a length of 9, then append both the grp and padded child id and Child Title to this entry
                    // This allows us to pass this Child ID to the Detail Activity via the expandableListView onChildClickEvent :-)

                    groupEntry = groupId + padWithZeros(childData[c][1], 9);   // this gives us the 9 digit Group id followed by the 9 digit Child id
                    groupEntry = ("" + groupEntry).concat("" + childData[c][2]);  // concats the Child Title onto the "grp & child ids"

                    // Each child is stored as a one-element list. getChildView reads element 0 of
                    // it.
                    groupChildren.get(i).add(new ArrayList<String>());


                    groupChildren.get(i).get(childCollectionIndex).add(groupEntry);

                    // This counts only the children added to this group, so it indexes the list
                    // just added.
                    childCollectionIndex++;
                }

            } // Child "for" loop

        } // Group "for" loop

    }

    public void filterData(String query) {

        query = query.toLowerCase();

        // An empty query rebuilds the full unfiltered lists through loadData instead.
        if (!query.isEmpty()) {

            // We will be rebuilding the Group and Child ArrayLists...
            groupTitles = new ArrayList<String>();
            groupChildren = new ArrayList<ArrayList<ArrayList<String>>>();

            String groupEntry;
            String groupId;
            int groupIndex = 0;
            int grpCollectionIndex;
            int childCollectionIndex;

            for (int i = 0; i < groupData.length; i++) // let's loop through the Group ArrayList
            {
                // 1st. get this Group's ID and pad it with preceding zeros so that it has a length of 9, then append both the padded ID and Group Title to this entry
                // This allows us to pass this Group ID to the Detail Activity via the expandableListView onChildClickEvent :-)

                groupId = padWithZeros(groupData[i][0], 9); // this gives us the 9 digit padded ID for the Group
                groupEntry = ("" + groupId).concat("" + groupData[i][1]);   // concats the Group Title onto the padded ID

                // add our Group Title to our ArrayList
                groupTitles.add(groupEntry);

                // Now add this group's child list to the "groupChildren" ArrayList
                groupChildren.add(new ArrayList<ArrayList<String>>());

                grpCollectionIndex = Integer.parseInt(groupData[i][0]);
                childCollectionIndex = 0;

                for (int c = 0; c < childData.length; c++) // let's loop through the Child ArrayList
                {
                    if (grpCollectionIndex == Integer.parseInt(childData[c][0])) // 'if' current groupID = current childID
                    {
                        // Only the title side is folded, with û to u and â to a; the query is only
                        // lower-cased. So "sure" matches "Sûre", but other accented letters must
                        // be typed exactly.
                        if (childData[c][2].replace("û", "u").replace("â", "a").toLowerCase().contains(query.toLowerCase())) {

                            // Get this Child's ID and pad it with preceding zeros so that it has a length of 9, then append both the grp and padded child id and Child Title to this entry
                            // This allows us to pass this Child ID to the Detail Activity via the expandableListView onChildClickEvent :-)

                            groupEntry = groupId + padWithZeros(childData[c][1], 9);   // this gives us the 9 digit Group id followed by the 9 digit Child id
                            groupEntry = ("" + groupEntry).concat("" + childData[c][2]);  // concats the Child Title onto the "grp & child ids"

                            groupChildren.get(groupIndex).add(new ArrayList<String>());

                            groupChildren.get(groupIndex).get(childCollectionIndex).add(groupEntry);

                            childCollectionIndex++;
                        }
                    }

                }    // Child "for" loop

                // groupIndex advances once per group, so it always equals i. Every group is added
                // even when none of its children match, so filtering keeps three groups and
                // expandGroup(0..2) below stays in range.
                groupIndex++; // increment groupIndex by 1

            } // Group "for" loop

        } else {

            loadData();
        }


        DuaExpandableAdapter duaAdapter = new DuaExpandableAdapter(getActivity(), groupTitles); // create our custom expandableListAdapter

        // expandableListView is assigned in onCreateView, so this method can only run after the
        // view has been created.
        expandableListView.setAdapter(duaAdapter); // set the adapter on the expandableListView

        // Expand first 3 Groups...
        expandableListView.expandGroup(0);
        expandableListView.expandGroup(1);
        expandableListView.expandGroup(2);

    }


    // function returns a string value padded with 0 to a specified length
    public final String padWithZeros(String strText, int strLength) {
        String strRet = "";
        // Only the trimmed length is counted, but the untrimmed text is appended. A value longer
        // than strLength gets no padding and is returned unchanged, which would shift the fixed
        // 9/18 offsets used when parsing keys.
        int textLength = strText.trim().length(); // whitespace on either side is not counted

        // Example: padWithZeros("12", 9) adds 7 zeros and returns "000000012".
        for (int j = 0; j < (strLength - textLength); j++) {
            strRet = strRet.concat("0");
        }
        strRet = strRet.concat(strText);

        return strRet;
    }

    public static void saveGroupState(Dua_AnaTab fragment, int grpID, int state) {

        // getActivity() must be non-null here, so this is only valid while the fragment is
        // attached.
        SharedPreferences sharedPref = fragment.getActivity().getSharedPreferences(fragment.prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // prefsName serves as both the preferences file name and the key prefix. grpID is the list
        // position (0-2), not the 1-3 id stored in groupData.
        editor.putInt("" + fragment.prefsName + grpID, state);
        editor.commit();
    }

    public final int getGroupState(int grpID) {
        SharedPreferences sharedPref = getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The default of 1 means a group with no saved state opens expanded on first run. The key
        // is prefsName followed by the group position, e.g. prefsName + "0".
        return (sharedPref.getInt("" + prefsName + grpID, 1));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Removes items already added to this menu before the search menu is inflated, so they do
        // not appear twice.
        menu.clear();

        inflater.inflate(R.menu.menu_search, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));

        // Lets the expanded search field take the full toolbar width instead of the default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setIconifiedByDefault(true);

        searchView.setQueryHint(getResources().getString(R.string.menu_search));

        // A failure to find or style the close button is ignored, so the search still works with
        // the default icon.
        try {

            ImageView closeButtonImage = (ImageView) searchView.findViewById(R.id.search_close_btn);
            closeButtonImage.setImageResource(R.drawable.ic_close_white_24dp);
        } catch (Exception e) {
        }

        try {

            AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);

            searchTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white));

            searchTextView.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white));

            // setTextCursorDrawable(int) exists only from API 29, so older versions take the
            // reflection path.
            if (Build.VERSION.SDK_INT >= 29) {
                searchTextView.setTextCursorDrawable(R.drawable.cursor);
            } else {
                try {
                    // Older platforms only expose the cursor drawable through reflection
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(searchTextView, R.drawable.cursor);
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
        }

        // Listening to search query text change.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterData(query);
                // Returning false keeps the SearchView's default handling. The list is re-filtered
                // on every keystroke as well as on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filterData(query);
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // The flag is set on the host activity's window, so it applies to the whole activity, not
        // just this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootView = inflater.inflate(R.layout.dualist_anatab, container, false);
        setHasOptionsMenu(true);
        RadioGroup rgHanefi_safi = (RadioGroup) rootView.findViewById(R.id.hanefi_safi);
        RadioButton rbHanefi = (RadioButton) rootView.findViewById(R.id.hanefi);
        RadioButton rbSafi = (RadioButton) rootView.findViewById(R.id.safi);

        // The initial check is set before the change listener is attached, so restoring the
        // selection does not write the preference again.
        if (AppVersionManager.getSafiSetting(getActivity()) == 0) {
            rbHanefi.setChecked(true);
        } else {
            rbSafi.setChecked(true);
        }

        TextView txtDua_title = (TextView) rootView.findViewById(R.id.txt_dua_title);
        txtDua_title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getActivity(), getResources().getString(R.string.dua_title), Toast.LENGTH_LONG).show();
            }
        });

        rgHanefi_safi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.hanefi:
                        try {
                            // The value written is 0 for Hanefi and 1 for Safi.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("prefs_settings", Context.MODE_PRIVATE).edit();
                            editor.putInt("set_hanefi_safi", 0);
                            editor.commit();
                        } catch (Exception ex) {
                        }

                        break;
                    case R.id.safi:
                        try {
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("prefs_settings", Context.MODE_PRIVATE).edit();
                            editor.putInt("set_hanefi_safi", 1);
                            editor.commit();
                        } catch (Exception ex) {
                        }
                        break;
                }
            }
        });


        //Now we can generate the actual string arrays used to populate the ExpandableListView
        // =====================================================================================
        // Group and Child ArrayList will be dynamically populated.
        loadData();

        // Now expandableListView is populated with the GroupTitles and GroupChildren ArrayLists


        // Items are populated here - no need to recall this method later
        DuaExpandableAdapter duaAdapter = new DuaExpandableAdapter(getActivity(), groupTitles); // create our custom expandablelistadapter

        expandableListView = (ExpandableListView) rootView.findViewById(R.id.ExpandableListView01);
        expandableListView.setAdapter(duaAdapter); // set the adapter on the expandableListView


        // Retrieve saved state via SharedPreferences.

        if (getGroupState(0) == 1) {
            expandableListView.expandGroup(0);
        }
        if (getGroupState(1) == 1) {
            expandableListView.expandGroup(1);
        }
        if (getGroupState(2) == 1) {
            expandableListView.expandGroup(2);
        }
        // The listeners are attached after the saved state is restored, so restoring does not
        // write the same state back.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            public void onGroupExpand(int grpID) {
                saveGroupState(Dua_AnaTab.this, grpID, 1); // 'mode' 1 = EXPAND -- SAVE EXPAND STATE HERE --));
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            public void onGroupCollapse(int grpID) {
                saveGroupState(Dua_AnaTab.this, grpID, 0); // 'mode' 0 = COLLAPSED -- SAVE COLLAPSED STATE HERE --;
            }
        });

        // Read: Expand/collapse state has been set. Attach the OnChildClickListener now to launch
        // the detail activity

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectedIndex = 0; // reset
                // The value in the 'tag' for the child TextView has the id's for the Group, Child and Text / Title
                TextView tempChild = (TextView) v.findViewById(R.id.TextViewChild01);
                String childKey = (String) tempChild.getTag();

                String tempStr;
                // The tag holds the full key built in loadData or filterData: characters 0-8 are
                // the group id, 9-17 the child id, and 18 onward the title. For example,
                // "000000002000000009Fil Sûresi" gives meta 2, selectedIndex 9 and the title "Fil
                // Sûresi".
                String surahTitle = childKey.substring(18);
                // the first 9 digits are the ID of the Group
                tempStr = childKey.substring(0, 9);  // 0-8
                int meta = Integer.parseInt(tempStr);
                // the next 9 digits are the ID of the Child
                tempStr = childKey.substring(9, 18); // 9-17
                selectedIndex = Integer.parseInt(tempStr);


                // The detail activity reads these static fields, so all of them must be set before
                // startActivity.
                Dua_AltTab2.itemId = selectedIndex;
                // Any group id other than 1 or 2 is sent as the third category.
                if (meta == 1)
                    Dua_AltTab2.groupName = "Dualar";
                else if (meta == 2)
                    Dua_AltTab2.groupName = "S\u00fbreler";
                else
                    Dua_AltTab2.groupName = "Aşr-ı Şerifler";

                // Group 3 child ids restart at 0, clashing with group 1 ids 0-7, so they are
                // remapped to 190-193; groups 1 and 2 share one running id range (0-33), so their
                // child ids pass through unchanged.
                if (meta == 3) {
                    if (selectedIndex == 0)
                        Dua_AltTab2.itemId = 190;
                    if (selectedIndex == 1)
                        Dua_AltTab2.itemId = 191;
                    if (selectedIndex == 2)
                        Dua_AltTab2.itemId = 192;
                    if (selectedIndex == 3)
                        Dua_AltTab2.itemId = 193;
                }

                Dua_AltTab2.surahTitle = surahTitle;

                // Launch the Detail Activity for the selected Child item
                Intent i = new Intent(getActivity(), Dua_AltTab2.class);

                startActivity(i);

                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class DuaExpandableAdapter extends BaseExpandableListAdapter {
        public ArrayList<String> groupTitles;
        public Context context;
        public ArrayList<ArrayList<ArrayList<String>>> groupChildren;

        // CTOR

        public DuaExpandableAdapter(Context context, ArrayList<String> txtList) {

            groupTitles = txtList;
            this.context = context;
            // This copies the reference held in the static field at construction time, so the
            // static groupChildren must be rebuilt before an adapter is created; later
            // reassignments of the static field do not reach an existing adapter.
            this.groupChildren = Dua_AnaTab.groupChildren;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return groupChildren.get(groupPosition).get(childPosition);
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public int getChildrenCount(int groupPosition) {
            return groupChildren.get(groupPosition).size();
        }

        @SuppressLint("InflateParams")
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // The tag gets the full keyed string, while the text shows only the title.
            String childStr = groupChildren.get(groupPosition).get(childPosition).get(0);

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.expandablelistview_child, null);
            }

            TextView textViewChild = (TextView) convertView.findViewById(R.id.TextViewChild01);
            textViewChild.setText(childStr.substring(18)); // // remove the id's of the Group(9) and Child(9) -after formatting data-, then pass the rest (Title) to the layout

         /* Layout of a child entry:

           0-8: Group ID
           9-17: Child ID
           18+: Title
*/
            // Setting the Child ID for later use in the Detail Activity
            textViewChild.setTag(childStr);

            return convertView;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        // Groups

        public Object getGroup(int groupPosition) {

            return groupTitles.get(groupPosition);

        }

        public int getGroupCount() {
            return groupTitles.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @SuppressLint("InflateParams")
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            String group = (String) getGroup(groupPosition);

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.expandablelistview_group, null);
            }

            TextView textViewGroup = (TextView) convertView.findViewById(R.id.TextViewGroup);
            // Group entries carry only the 9-digit group id, so the title starts at character 9.
            textViewGroup.setText(group.substring(9)); // remove the 9 first chart (ID) and set the remaining title

            // Setting the Group ID as a 'tag' for later use in the Detail Activity
            textViewGroup.setTag(group);


            return convertView;
        }

        public boolean hasStableIds() {
            return true;
        }


        public boolean areAllItemsEnabled() {
            return true;
        }

    }
}
