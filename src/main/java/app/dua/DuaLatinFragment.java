/*
 * Shows the Latin-script text of a prayer or surah as a list and lets a long press copy and share
 * one entry. onCreateView reads the display settings, maps the "DuaNo" argument to a surah number
 * and a verse filter, applies a colour theme and starts VerseLoadTask. That task fills the static
 * verses list from QuranDatabase or from inline text, and its onPostExecute hands the list to
 * VerseAdapter. The fragment, the long-click listener and the static adapter share state through
 * static fields, so onCreateView must set those fields before the task finishes and before any row
 * is drawn.
 */
package app.dua;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Dua_AltTab2;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;
import app.quran.QuranDatabase;
import app.quran.LatinVerse;
import app.update.AppVersionManager;

public class DuaLatinFragment extends Fragment {

	public ListView listView;
    /**
     * Static so the long-click listener and the static VerseAdapter read the same mapped number. A
     * second instance overwrites it for all of them.
     */
    public static long duaNumber=1;
	/**
	 * Colour for both text views in every row. It is written only by the theme branch in
	 * onCreateView and read by VerseAdapter.getView.
	 */
	public static int textColor = 0;
	/**
	 * The default of 20 is replaced in onCreateView by the stored setting before any row is drawn.
	 * getView passes it to TextView.setTextSize(float), which treats it as scaled pixels.
	 */
	public static int textSize = 20;
	/**
	 * Theme number parsed from the stored background setting. Values 1 to 6 choose both the page
	 * colours and the row selector drawable.
	 */
	public static int themeIndex;
	/**
	 * Holds the loaded entries. onCreateView replaces it, and a database load may replace it
	 * again. The long-click listener indexes it by list position, so it must line up with the
	 * adapter's rows.
	 */
	public static ArrayList<LatinVerse> verses= new ArrayList<>();
	public RelativeLayout headerProgress;
	public TextView emptyText;
	public RelativeLayout layout_background;
	/**
	 * Read from AppVersionManager.getSafiSetting. Only 0 is special: it sends every number to the
	 * database.
	 */
	public int sourceMode;
	/**
	 * Second argument to getLatinVerses. It is 0 unless the stored number is 190 to 193.
	 */
	public int filter = 0;
	/**
	 * Kept only so onDestroyView can cancel the running load.
	 */
	public AsyncTask<Void, Void, Void> loadTask;
	
    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public DuaLatinFragment() {
    	
    }

	@Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {
	
        // Keeps the display on while the text is read. The flag is set on the host activity's
        // window and nothing here clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // The view is not attached to container here, because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.sure_layout1, container, false);
              
    	textSize = Gnl_Ayarlar.getTextSize(getActivity());
    	// parseInt throws NumberFormatException if the stored setting is not a decimal number.
    	themeIndex = Integer.parseInt(Gnl_Ayarlar.getBackgroundSetting(getActivity()));
        // Read once per view creation. VerseLoadTask uses it later to choose between the database
        // and inline text.
        sourceMode = AppVersionManager.getSafiSetting(getActivity());
        // The stored value is a list index, not a surah number. The chain below rewrites it: 0–7
        // become 115–122, 8–33 become real surah numbers, and 190–193 pick one verse range. Any
        // other value is used unchanged as a surah number.
        duaNumber = getArguments().getLong("DuaNo", 0);
        // Map the stored prayer index to a surah number (and a verse offset for single verses)
        if(duaNumber == 0)
        {
        	// Example: stored 0 becomes 115, above the last surah (114). Numbers above 114 mean no
        	// verse label is shown, and some of them get inline text in VerseLoadTask.
        	duaNumber = 115;
        }
        else if(duaNumber == 1)
        {
        	duaNumber = 116;
        }
        else if(duaNumber == 2)
        {
        	duaNumber = 117;
        }
        
        else if(duaNumber == 3)
        {
        	duaNumber = 118;
        }
        
        else if(duaNumber == 4)
        {
        	duaNumber = 119;
        }
        
        else if(duaNumber == 5)
        {
        	duaNumber = 120;
        }
        else if(duaNumber == 6)
        {
        	duaNumber = 121;
        }
        
        else if(duaNumber == 7)
        {
        	duaNumber = 122;
        }
        else if(duaNumber == 8)
        {
        	// From 8 on, stored values map to real surah numbers, and the order is not sequential.
        	// For example, 8 loads surah 1 and 19 loads surah 36.
        	duaNumber = 1;
        }
        else if(duaNumber == 9)
        {
        	duaNumber = 105;
        }
        else if(duaNumber == 10)
        {
        	duaNumber = 106;
        }
        else if(duaNumber == 11)
        {
        	duaNumber = 107;
        }
        else if(duaNumber == 12)
        {
        	duaNumber = 108;
        }
        else if(duaNumber == 13)
        {
        	duaNumber = 109;
        }
        else if(duaNumber == 14)
        {
        	duaNumber = 110;
        }
        else if(duaNumber == 15)
        {
        	duaNumber = 111;
        }
        else if(duaNumber == 16)
        {
        	duaNumber = 112;
        }
        else if(duaNumber == 17)
        {
        	duaNumber = 113;
        }
        else if(duaNumber == 18)
        {
        	duaNumber = 114;
        }
        else if(duaNumber == 19)
        {
        	duaNumber = 36;
        }
        else if(duaNumber == 20)
        {
        	duaNumber = 44;
        }
        else if(duaNumber == 21)
        {
        	duaNumber = 48;
        }
        else if(duaNumber == 22)
        {
        	duaNumber = 55;
        }
        else if(duaNumber == 23)
        {
        	duaNumber = 56;
        }
        else if(duaNumber == 24)
        {
        	duaNumber = 62;
        }
        else if(duaNumber == 25)
        {
        	duaNumber = 67;
        }
        else if(duaNumber == 26)
        {
        	duaNumber = 75;
        }
        else if(duaNumber == 27)
        {
        	duaNumber = 78;
        }
        
        else if(duaNumber == 28)
        {
        	duaNumber = 97;
        }
        else if(duaNumber == 29)
        {
        	duaNumber = 103;
        }
        else if(duaNumber == 30)
        {
        	duaNumber = 104;
        }
        else if(duaNumber == 31)
        {
        	duaNumber = 94;
        }
        else if(duaNumber == 32)
        {
        	duaNumber = 102;
        }
        else if(duaNumber == 33)
        {
        	duaNumber = 99;
        }
        
        else if(duaNumber == 191)
        {
        	duaNumber = 2;
        	// Example: stored 191 loads surah 2 with filter 255. filter stays 0 for every
        	// other mapped value.
        	filter = 255;
        }
        else if(duaNumber == 190)
        {
        	duaNumber = 2;
        	// Like 191 and 192, this loads surah 2 but passes a different filter value.
        	filter = 1;
        }
        else if(duaNumber == 192)
        {
        	duaNumber = 2;
        	filter = 285;
        }
        else if(duaNumber == 193)
        {
        	// The only filtered case outside surah 2: surah 59 with filter 22.
        	duaNumber = 59;
        	filter = 22;
        }
        
        
        // A fresh list is needed here. The inline-text branches in VerseLoadTask only append, so a
        // reused list would keep entries from the previous prayer.
        verses = new ArrayList<LatinVerse>();
		    // These ids must exist in sure_layout1. The list stays hidden and the progress view
		    // stays shown until onPostExecute swaps them.
		    emptyText = (TextView)rootView.findViewById(R.id.txt_empty);
		    headerProgress = (RelativeLayout)rootView.findViewById(R.id.header_prog);
		    layout_background = (RelativeLayout)rootView.findViewById(R.id.rlt_ana);
        listView = (ListView)rootView.findViewById(R.id.list);

        // The position given here indexes the fragment's static verses list directly, which
        // matches the adapter only because both hold the same list object.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			
				// Guards get(position) against a list that is still empty while the load runs.
				if(verses.size() > 0 )
				{
					// Entries with timestamp 999 are neither copied nor shared.
					if(verses.get(position).timestamp == 999)
					{
						return false;
					}
				}
                // Flag for adding the title and number line. It is 1 for surahs up to 114 and 0
                // for the mapped prayers above.
                int Ayet = 1;
				
                // Same boundary as the adapter's duaNumber < 115 test. Only real surahs get a
                // "title N. Ayet" line in the shared text.
                if(duaNumber > 114)
                	Ayet = 0;
                
                String str = "";
				if(verses.size() > 0 )
				{
				 
					// With no title line, str is still empty here, so the shared text starts with
					// the two newlines.
					if(Ayet == 1)
                        str = Dua_AltTab2.surahTitle + " " + String.valueOf(verses.get(position).timestamp)+ ". Ayet";
				
					 str = str + "\n\n" + String.valueOf(verses.get(position).text);
				
                    // The clipboard write and the chooser launch share one try. Any failure in
                    // either shows the share_error toast instead.
                    try
                    {
                        // A fixed signature line is appended after two more newlines. The same
                        // full text goes to both the clipboard and the share intent.
                        String tamMetin = str + "\n\n" + "Sample Apps  contact@apps.example";

                        // The text stays on the clipboard even if the user then cancels the
                        // chooser.
                        ClipboardManager cmanager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmanager.setText(tamMetin);
						
                        // ACTION_SEND with text/plain, wrapped in a chooser, so the user picks the
                        // receiving app on every share.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Dua_AltTab2.surahTitle + " Latince Payla\u015f\u0131m");
                        
                        shareIntent.putExtra(Intent.EXTRA_TEXT, tamMetin);
                        startActivity(Intent.createChooser(shareIntent, "Payla\u015f"));
                     }
                    catch (Exception e)
                    { 
                    	// The message comes from resources, so a failed share still shows
                    	// localised feedback.
                    	String errorText = getResources().getString(R.string.share_error);
                    	Toast toast =	 Toast.makeText(getActivity(), errorText, Toast.LENGTH_LONG);
                         toast.show();
 
                    }  
                    
				}

                    // Returning false leaves the long click unconsumed, whether or not anything
                    // was shared.
                    return false;
            }
        });
		// Only themes 1–6 set colours. For any other value the layout keeps its own background,
		// and textColor keeps its last static value (0 at first).
		if (themeIndex==1) {
			// Each theme pairs one page background with a contrasting text colour. VerseAdapter
			// later picks a matching row_selectorN from the same themeIndex.
			layout_background.setBackgroundColor(getResources().getColor(R.color.page_background1));
			textColor = getResources().getColor(R.color.page_background3);
		}
		else if (themeIndex==2) {
			layout_background.setBackgroundColor(getResources().getColor(R.color.page_background2));
			textColor = getResources().getColor(R.color.page_background3);
		}
		else if (themeIndex==3) {
			layout_background.setBackgroundColor(getResources().getColor(R.color.page_background3));
			textColor = getResources().getColor(R.color.page_background1);
		}
		else if (themeIndex==4) {
			layout_background.setBackgroundColor(getResources().getColor(R.color.acikmavi));
			textColor = getResources().getColor(R.color.page_background3);
		}
		else if (themeIndex==5) {
			layout_background.setBackgroundColor(getResources().getColor(R.color.turuncu));
			textColor = getResources().getColor(R.color.page_background1);
		}
		else if (themeIndex==6) {
			layout_background.setBackgroundColor(getResources().getColor(R.color.bordo));
			textColor = getResources().getColor(R.color.sari);
		}

 
        // Loading runs off the main thread. The list becomes visible only in onPostExecute, which
        // a screen left before the load ends does not get: onDestroyView cancels the task.
        loadTask = new VerseLoadTask().execute();
        
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // cancel(false) does not interrupt doInBackground, so a database read already running
        // still finishes. Only onPostExecute is skipped, and the views of this destroyed layout
        // are never touched.
        loadTask.cancel(false);
        super.onDestroyView();
    }
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Only the home item is handled. Returning false for everything else leaves those items to
		// other handlers.
		switch (item.getItemId())
        {
	        
	        case android.R.id.home:
		    
	        // The home/up button closes the whole host activity, not just this fragment.
	        getActivity().finish();
		    
	        return true;
      
	        default:
        }
    	return false;
	}
	// ------------------------
	// LOAD VERSES
	// ------------------------
	public class VerseLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute()
		{

		}
		
		/**
		 * Runs on a worker thread and writes the static verses field, which onPostExecute then
		 * reads on the main thread.
		 */
		@Override
        public Void doInBackground(Void... args) {
	        
			// sourceMode 0 always reads from the database. Other modes use inline text for 116,
			// 117, 118, 121 and 122, and the database for everything else.
			if (sourceMode==0) {
				
				// Each load opens its own QuranDatabase and closes it before returning, so no
				// connection outlives the task.
				QuranDatabase db = new QuranDatabase(getActivity());
				db.openDatabase();
				verses = db.getLatinVerses(duaNumber, filter);
				db.close();
			}
			else {
				
				// Each inline branch adds exactly one entry with timestamp 1 to the empty list
				// made in onCreateView.
				if(duaNumber == 116)
                {
					// Inline entries use timestamp 1. Because their numbers are above 114, no
					// verse label is shown and sharing adds no title line. The 117 and 118
					// branches add identical text, as do the 121 and 122 branches.
					LatinVerse v;
					v = new LatinVerse();
					v.timestamp = 1;
					v.text = "\u0435t-Tahiyy\u00e2t\u00fc\u2019l-m\u00fcb\u00e2r\u0435k\u00e2t\u00fc\u2019s-salav\u00e2t\u00fc\u2019t-tayyib\u00e2t\u00fc lill\u00e2hi \u0435s-s\u0435lam\u00fc al\u0435yk\u0435 \u0435yy\u00fch\u0435n-n\u0435biyy\u00fc v\u0435 rahm\u0435tullahi v\u0435 b\u0435r\u0435k\u00e2t\u00fch\u00fc \u0435s-s\u0435lam\u00fc al\u0435yna v\u0435 ala ibadillah-is-salihin\u0435 \u0435\u015fh\u0435d\u00fc \u0435n la ilah\u0435 illallah v\u0435 \u0435\u015fh\u0435d\u00fc \u0435nn\u0435 Muhamm\u0435d\u0435n r\u0435sulullah.";
					verses.add(v);
                }
                else if(duaNumber == 117)
                {
                	LatinVerse v;
					v = new LatinVerse();
					v.timestamp = 1;
					v.text = "Ell\u00e2h\u00fcmme salli al\u00e2 Muhammediv ve al\u00e2 \u00e2li Muhammed. Kem\u00e2 salleyte al\u00e2 \u0130br\u00e2h\u00eeme ve al\u00e2 \u00e2li \u0130br\u00e2h\u00eem. Ve b\u00e2rik al\u00e2 Muhammediv ve al\u00e2 \u00e2li Muhammed. Kem\u00e2 b\u00e2rakte al\u00e2 \u0130br\u00e2h\u00eeme ve al\u00e2 \u00e2li \u0130br\u00e2h\u00eeme fil \u00e2lem\u00een. \u0130nneke Ham\u00eed\u00fcm Mec\u00eed.";
					verses.add(v);
              
                }
                else if(duaNumber == 118)
				{
                	LatinVerse v;
					v = new LatinVerse();
					v.timestamp = 1;
					v.text = "Ell\u00e2h\u00fcmme salli al\u00e2 Muhammediv ve al\u00e2 \u00e2li Muhammed. Kem\u00e2 salleyte al\u00e2 \u0130br\u00e2h\u00eeme ve al\u00e2 \u00e2li \u0130br\u00e2h\u00eem. Ve b\u00e2rik al\u00e2 Muhammediv ve al\u00e2 \u00e2li Muhammed. Kem\u00e2 b\u00e2rakte al\u00e2 \u0130br\u00e2h\u00eeme ve al\u00e2 \u00e2li \u0130br\u00e2h\u00eeme fil \u00e2lem\u00een. \u0130nneke Ham\u00eed\u00fcm Mec\u00eed.";
					verses.add(v);
                }
				else if(duaNumber == 121)
				{
                	LatinVerse v;
					v = new LatinVerse();
					v.timestamp = 1;
					 v.text = "Allah\u00fcmmehdini fiymen hedeyte. Ve \u00e2fini fimen \u00e2feyte. Ve tevelleni fimen tevelleyte. Ve barikli f\u0131yma \u00e2'tayte. Ve k\u0131na \u015ferre ma kadayte. Feinneke takdi vela yukda \u00e2leyke. Ve innehu la yezill\u00fc men valeyte. Vela ye\u00eezz\u00fc men \u00e2deyte. Tebarekte Rabbena ve te\u00e2leyte. Felekel hamdu \u00e2la ma kadayte. Esta\u011ffir\u00fcke ve netuwbu ileyke. Ve sallallahu \u00e2la seyyiddina Muhammedin ve \u00e2la alihi ve sahbihi ve sellem.";
					verses.add(v);
				}
				else if(duaNumber == 122)
				{
                	LatinVerse v;
					v = new LatinVerse();
					v.timestamp = 1;
					 v.text = "Allah\u00fcmmehdini fiymen hedeyte. Ve \u00e2fini fimen \u00e2feyte. Ve tevelleni fimen tevelleyte. Ve barikli f\u0131yma \u00e2'tayte. Ve k\u0131na \u015ferre ma kadayte. Feinneke takdi vela yukda \u00e2leyke. Ve innehu la yezill\u00fc men valeyte. Vela ye\u00eezz\u00fc men \u00e2deyte. Tebarekte Rabbena ve te\u00e2leyte. Felekel hamdu \u00e2la ma kadayte. Esta\u011ffir\u00fcke ve netuwbu ileyke. Ve sallallahu \u00e2la seyyiddina Muhammedin ve \u00e2la alihi ve sahbihi ve sellem.";
					verses.add(v);
				}
				else
				{
					// Reached for 115, 119 and 120 and for every real surah number, with the
					// filter chosen in onCreateView.
					QuranDatabase db = new QuranDatabase(getActivity());
					db.openDatabase();
					// getLatinVerses replaces the list object instead of filling the existing one.
					verses = db.getLatinVerses(duaNumber, filter);
					db.close();
				}
					
			}
            
            return null;
        }

        @Override 
        public void onPostExecute(Void result) {
        	// Runs on the main thread after the load. It swaps the progress view for the list and
        	// hides the empty-state text whether or not any entries were loaded.
        	headerProgress.setVisibility(View.GONE);
        	// The fragment's current static list is passed in, and the adapter stores it in its
        	// own static field.
        	listView.setAdapter(new VerseAdapter(getActivity(), verses));
        	listView.setVisibility(View.VISIBLE);
        	emptyText.setVisibility(View.GONE);
        	
        	
        }
    }
	// ------------------------
	// VERSE ADAPTER
	// ------------------------
	public static class ViewHolder {
        /**
         * Caches the two row TextViews in the row's tag, so recycled rows skip findViewById.
         */
        public TextView ayetText;
        public TextView latinText;
    }
	
	@SuppressLint("InflateParams")
	public static class VerseAdapter extends BaseAdapter {
		
		/**
		 * Static, so each new adapter replaces the list seen by every adapter instance.
		 */
		public static ArrayList<LatinVerse> verses;

        /**
         * Built from the context given to the constructor and used only to inflate sure_row.
         */
        public LayoutInflater inflater;

        /**
         * Every construction overwrites the shared static list for all adapter instances. The
         * context is used only to get an inflater.
         */
        public VerseAdapter(Context context, ArrayList<LatinVerse> results) {

        	verses = results;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // The row count follows the shared static list. It is 0 while that list is empty, for
            // example when a database load returns nothing.
            return verses.size();
        }

        @Override
        public Object getItem(int position) {
            return verses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The theme selector is applied only when a row is inflated. Recycled rows keep the
            // background they were created with.
            if (convertView == null) {
                // Inflated with a null parent, which the InflateParams suppression on the class
                // covers. Any layout parameters on the row's root are therefore ignored.
                convertView = inflater.inflate(R.layout.sure_row, null);
				
				
				if (themeIndex==1)
				{
					convertView.setBackgroundResource(R.drawable.row_selector1);
				}
				else if (themeIndex==2)
				{
					convertView.setBackgroundResource(R.drawable.row_selector2);
				}
				else if (themeIndex==3)
				{
					convertView.setBackgroundResource(R.drawable.row_selector3);
				}
				else if (themeIndex==4)
				{
					convertView.setBackgroundResource(R.drawable.row_selector4);
				}
				else if (themeIndex==5)
				{
					convertView.setBackgroundResource(R.drawable.row_selector5);
				}
				else if (themeIndex==6)
				{
					convertView.setBackgroundResource(R.drawable.row_selector6);
				}

                holder = new ViewHolder();
                holder.ayetText = (TextView) convertView.findViewById(R.id.txt_ayet);
                // latinText is bound to R.id.txt_ayetarapca and receives the entry's text.
                holder.latinText = (TextView) convertView.findViewById(R.id.txt_ayetarapca);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Verse numbers are shown only for real surahs. Rows for mapped prayers (115 and
            // above) hide the label.
            if(duaNumber < 115)
            {
                // The label is built from the entry's timestamp. For example, timestamp 7 is shown
                // as "7. Ayet".
                holder.ayetText.setText(String.valueOf(verses.get(position).timestamp)  + ". Ayet");

                holder.ayetText.setTextColor(textColor);
                holder.ayetText.setVisibility(View.VISIBLE);
            }
            else
            {
            	holder.ayetText.setVisibility(View.GONE);
            }
            
            holder.latinText.setText(String.valueOf(verses.get(position).text));
            
            // Colour and size are set on every call, recycled or new, so each row shows the
            // current static values. Only the row background is fixed when the row is first
            // inflated.
            holder.ayetText.setTextColor(textColor);
            holder.latinText.setTextColor(textColor);
            // A change to textSize appears only in rows bound after the change. Rows already on
            // screen keep their size until they are bound again.
            holder.latinText.setTextSize(textSize);  
            
            return convertView;
        }

	}
}
