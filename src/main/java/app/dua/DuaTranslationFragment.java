/*
 * Shows the translation of a surah or prayer as a list with one row per verse. onCreateView reads
 * the text size, theme and data-source settings. It maps the "DuaNo" argument to a surah id and an
 * optional starting verse, sets up long-press sharing, colours the page and starts LoadVersesTask.
 * The task fills the static arPrayers list, either from QuranDatabase or, for some prayers, from
 * built-in text. onPostExecute then gives that list to VerseAdapter. While drawing rows, the
 * adapter reads readSurahId, themeId, textColor and textSize as static fields, so the most
 * recently created fragment decides what every adapter shows.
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

import app.quran.QuranDatabase;
import app.quran.TranslationVerse;
import app.update.AppVersionManager;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Dua_AltTab2;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

/**
 * The fragment must be created with an arguments bundle, because getArguments() is dereferenced
 * without a check. A bundle without "DuaNo" yields 0, which opens id 115.
 */
public class DuaTranslationFragment extends Fragment
{
    /**
     * Holds the rows for the current screen. onCreateView resets it to an empty list. The database
     * path replaces it, and the built-in path appends one record to it. The long-press handler
     * indexes it by list position.
     */
    public static ArrayList<TranslationVerse> arPrayers = new ArrayList<TranslationVerse>();
    /**
     * The default of 20 is always overwritten in onCreateView before any adapter reads it.
     */
    public static int textSize = 20;
    /**
     * Only 1 to 6 pick a page background and row selector. Any other value leaves both at their
     * layout defaults.
     */
    public static int themeId;

    /**
     * These fields are static because the static VerseAdapter reads readSurahId, themeId,
     * textColor and textSize directly.
     */
    public static long readSurahId = 1;
    public static int textColor = 0;

    public ListView listView;
    public TextView emptyText;
    public RelativeLayout progressLayout,mainLayout;

    /**
     * Being an instance field, it starts at 0 in every new fragment, so a starting verse from an
     * earlier screen never carries over.
     */
    public int iSura =0;

    /**
     * When this is 0, every id is read from the database. Any other value lets doInBackground use
     * built-in text for a few prayer ids.
     */
    public int dataSourceSetting;
    /**
     * Kept so that onDestroyView can cancel the load it started.
     */
    public AsyncTask<Void, Void, Void> loadTask;

 @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

     // The flag goes on the host activity's window and is not cleared here, so it outlasts this
     // fragment's view.
     getActivity().getWindow().addFlags(
             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

     View rootView;
     // attachToRoot is false because the fragment manager adds the returned view to the container
     // itself.
     rootView = inflater.inflate(R.layout.sure_layout1, container, false);

     // read the text size and theme settings
     textSize = Gnl_Ayarlar.getTextSize(getActivity());
     // parseInt throws if the stored setting is not numeric. Values outside 1..6 leave the
     // background unchanged, and textColor keeps its previous static value (0 at first start).
     themeId = Integer.parseInt(Gnl_Ayarlar.getBackgroundSetting(getActivity()));

     // Read once per view creation and used later by doInBackground on the background thread.
     dataSourceSetting = AppVersionManager.getSafiSetting(getActivity());


     // Maps the stored "DuaNo" index to a surah id. Ids above 114 are prayers (0..7 give
     // 115..122), the rest are surah numbers (for example 8 gives 1 and 19 gives 36). Indexes
     // 190..193 also set a starting verse in iSura. Any other stored value is used unchanged as
     // the id.
     readSurahId = getArguments().getLong("DuaNo", 0);
     if(readSurahId==0)
         readSurahId=115;
     else if(readSurahId==1)
         readSurahId=116;
     else if(readSurahId==2)
         readSurahId=117;
     else if(readSurahId==3)
         readSurahId=118;
     else if(readSurahId==4)
         readSurahId=119;
     else if(readSurahId==5)
         readSurahId=120;
     else if(readSurahId==6)
         readSurahId=121;
     else if(readSurahId==7)
         readSurahId=122;
     else if(readSurahId==8)
         readSurahId=1;
     else if(readSurahId==9)
         readSurahId=105;
     else if(readSurahId==10)
         readSurahId=106;
     else if(readSurahId==11)
         readSurahId=107;
     else if(readSurahId==12)
         readSurahId=108;
     else if(readSurahId==13)
         readSurahId=109;
     else if(readSurahId==14)
         readSurahId=110;
     else if(readSurahId==15)
         readSurahId=111;
     else if(readSurahId==16)
         readSurahId=112;
     else if(readSurahId==17)
         readSurahId=113;
     else if(readSurahId==18)
         readSurahId=114;
     else if(readSurahId==19)      //Yasin Suresi
         readSurahId=36;
     else if(readSurahId==20)
         readSurahId=44;
     else if(readSurahId==21)      //Fetih Suresi
         readSurahId=48;
     else if(readSurahId==22)      //Rahman Suresi
         readSurahId=55;
     else if(readSurahId==23)      //Vakıa Suresi
         readSurahId=56;
     else if(readSurahId==24)      //Cuma Suresi
         readSurahId=62;
     else if(readSurahId==25)      //Mülk Suresi
         readSurahId=67;
     else if(readSurahId==26)
         readSurahId=75;
     else if(readSurahId==27)      //Nebe Suresi
         readSurahId=78;
     else if(readSurahId==28)      //Kadir Suresi
         readSurahId=97;
     else if(readSurahId==29)      //Asr Suresi
         readSurahId=103;
     else if(readSurahId==30)
         readSurahId=104;
     else if(readSurahId==31)   //Şerh Suresi
         readSurahId=94;
     else if(readSurahId==32)
         readSurahId=102;
     else if(readSurahId==33)
         readSurahId=99;
     else if(readSurahId==191) //Ayetelkursi
     {
         // For 191, surah 2 is loaded from verse 255, not from the start.
         readSurahId=2;
         iSura = 255;
     }
     else if(readSurahId==190)
     {
         // 190 also opens surah 2, passing 1 as the starting verse.
         readSurahId=2;
         iSura = 1;
     }
     else if(readSurahId==192) //Amenerresulü
     {
         readSurahId=2;
         iSura = 285;
     }
     else if(readSurahId==193)
     {
         // 193 is the only special index outside surah 2. It opens surah 59 and passes 22 as the
         // starting verse.
         readSurahId=59;
         iSura = 22;
     }





     // The list is static and the built-in prayer branches append to it, so it must be replaced
     // here. Otherwise a prayer opened earlier would still be in the list.
     arPrayers = new ArrayList<TranslationVerse>();
     emptyText = (TextView) rootView.findViewById(R.id.txt_empty);
     progressLayout = (RelativeLayout) rootView.findViewById(R.id.header_prog);
     mainLayout = (RelativeLayout) rootView.findViewById(R.id.rlt_ana);

     // locate and reference the list view
     listView = (ListView) rootView.findViewById(R.id.list);
       // Long-pressing a row copies its text to the clipboard and opens a share chooser.
       listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Rows whose timestamp is 999 are never shared. The position indexes arPrayers,
                // the same list the adapter was given in onPostExecute.
                if(arPrayers.size()>0)
                { if(arPrayers.get(position).timestamp==999)
                            return false;
                }
                // 1 marks a surah verse, whose shared text gets a title line. 0 marks a prayer.
                int type=1;
                // This uses the same boundary as VerseAdapter's readSurahId<115 check. Ids above
                // 114 are prayers, so the shared text gets no surah title and verse line.
                if(readSurahId>114) type=0;  //dua

                // If the list is empty, text stays empty and nothing is copied or shared.
                String text ="";
                if(arPrayers.size()>0)
                {
                    if(type==1)
                    text=Dua_AltTab2.surahTitle +" "+ arPrayers.get(position).timestamp+". Ayet";

                    // For a surah, verse 5 gives the title, " 5. Ayet", a blank line and the verse
                    // text. For a prayer, the empty start leaves the shared text beginning with
                    // two newlines.
                    text=text+"\n\n" + arPrayers.get(position).text;

                    // Copying to the clipboard and opening the share chooser are both inside the
                    // try. Any exception from either shows the share_error toast instead.
                    try {
                        // The contact footer is added inside the try, so a failure anywhere after
                        // this point still ends in the toast.
                        text = text + "\n\nSample Apps  apps@mail.example";
                        // The clipboard copy happens before the chooser opens, so the text stays
                        // copied even if the user dismisses the chooser.
                        ClipboardManager cmb = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(text);
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, Dua_AltTab2.surahTitle + " Meal Paylaşım");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                        // createChooser makes the app picker appear every time instead of reusing
                        // a default share target.
                        startActivity(Intent.createChooser(sendIntent, "Paylaş"));
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.share_error), Toast.LENGTH_LONG).show();
                    }
                }
                // Returning false leaves the long press unconsumed, even after sharing.
                return false;
            }
        });


     // set the background color
     if(themeId==1) {
         // Each theme pairs a background with a contrasting text colour. For example, theme 1 uses
         // page_background1 behind page_background3 text, and theme 3 swaps the two.
         mainLayout.setBackgroundColor(getResources().getColor(R.color.page_background1));
         textColor = getResources().getColor(R.color.page_background3);
     }
     else if(themeId==2) {
         mainLayout.setBackgroundColor(getResources().getColor(R.color.page_background2));
         textColor = getResources().getColor(R.color.page_background3);
     }
     else if(themeId==3) {
         mainLayout.setBackgroundColor(getResources().getColor(R.color.page_background3));
         textColor = getResources().getColor(R.color.page_background1);
     }
     else if(themeId==4) {
         mainLayout.setBackgroundColor(getResources().getColor(R.color.acikmavi));
         textColor = getResources().getColor(R.color.page_background3);
     }
     else if(themeId==5) {
         mainLayout.setBackgroundColor(getResources().getColor(R.color.turuncu));
         textColor = getResources().getColor(R.color.page_background1);
     }
     else if (themeId==6) {
         mainLayout.setBackgroundColor(getResources().getColor(R.color.bordo));
         textColor = getResources().getColor(R.color.sari);
     }

     // load the verses in the background; onDestroyView cancels it if the screen is left first
     loadTask = new LoadVersesTask().execute();

        // The list stays hidden until onPostExecute makes it visible and hides the progress
        // layout.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // With false, a doInBackground call that is already running is not interrupted and
        // finishes its load. AsyncTask then calls onCancelled instead of onPostExecute, so the
        // destroyed views are never touched.
        loadTask.cancel(false);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled. It finishes the host and reports the item as handled.
        switch (item.getItemId()) {

            // Finishes the whole host activity, not just this fragment.
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        // Unhandled items fall through so the activity can handle them.
        return false;
    }

   /**
    * Declared static, so the adapter holds no reference to the fragment and reads the fragment's
    * static fields directly. The lint suppression covers the inflate call with a null parent in
    * getView.
    */
   @SuppressLint("InflateParams")
   public static class VerseAdapter extends BaseAdapter {

        // holds the array of verses
        public static ArrayList<TranslationVerse> items;

        // used to inflate individual views based on R.layout.sure_row
      public LayoutInflater inflater;

        public VerseAdapter(Context context, ArrayList<TranslationVerse> data) {
            // items is static, so every VerseAdapter shares it and the last one constructed
            // decides what all of them show.
            VerseAdapter.items = data;
            // The inflater is taken from the context passed in, which is the fragment's activity
            // in onPostExecute.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count always comes from the list most recently given to any VerseAdapter.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions because the rows have no other stable key.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A ViewHolder keeps references to children views to avoid
            // unnecessary calls findViewById() on each row.
        	ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there
            // is no need
            // to re-inflate it. We only inflate a new View when the
            // convertView
            // supplied by ListView is null.

            if (convertView == null) {
            	// A null parent means layout parameters from the row's root are not applied. The
            	// ListView supplies its own.
            	convertView = inflater.inflate(R.layout.sure_row, null);
            	// The row selector is set only when a row is inflated. Recycled rows keep the
            	// theme they were created with.
            	if(themeId==1) convertView.setBackgroundResource(R.drawable.row_selector1);
                else if(themeId==2) convertView.setBackgroundResource(R.drawable.row_selector2);
                else if(themeId==3)   convertView.setBackgroundResource(R.drawable.row_selector3);
                else if(themeId==4)   convertView.setBackgroundResource(R.drawable.row_selector4);
                else if(themeId==5)   convertView.setBackgroundResource(R.drawable.row_selector5);
                else if(themeId==6)   convertView.setBackgroundResource(R.drawable.row_selector6);


                // Creates a ViewHolder and store references to the two
                // children views
                holder = new ViewHolder();

            	// These lookups happen only for newly inflated rows. Recycled rows reuse them
            	// through the tag.
            	holder.verseText = (TextView)convertView.findViewById(R.id.txt_ayet);
            	holder.translationText = (TextView)convertView.findViewById(R.id.txt_ayetarapca);

                // associate a holder object to the new view
                convertView.setTag(holder);
            } else {
                // view already defined, retrieve view holder
                holder = (ViewHolder) convertView.getTag();
            }

            // Only surahs (ids up to 114) show the "N. Ayet" verse number; prayers hide that line.
            if(readSurahId<115) {
                // A record with timestamp 255 shows "255. Ayet".
                holder.verseText.setText(String.valueOf(items.get(position).timestamp)+". Ayet");
                holder.verseText.setTextColor(textColor);
                holder.verseText.setVisibility(View.VISIBLE);
            }
            else  holder.verseText.setVisibility(View.GONE);
            holder.translationText.setText(String.valueOf(items.get(position).text));
            // This runs for prayers too, where verseText is hidden, so hidden and visible rows
            // always carry the current textColor.
            holder.verseText.setTextColor(textColor);
            holder.translationText.setTextColor(textColor);
            // The setting is applied as a size in scaled pixels on every bind, so recycled rows
            // pick up the current size.
            holder.translationText.setTextSize(textSize);

            return convertView;
        }
    }
    //  ViewHolder used to keep references to children views
    public static class ViewHolder {
        /**
         * The verse-number line, hidden for prayers.
         */
        public TextView verseText;
        /**
         * Holds the row's translation text.
         */
        public TextView translationText;

    }

	/**
	 * doInBackground runs off the main thread and only fills arPrayers. All view changes wait for
	 * onPostExecute on the main thread.
	 */
	public class LoadVersesTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Nothing is prepared before loading. The progress layout's initial visibility comes from
		 * the inflated layout.
		 */
		@Override
		public void onPreExecute() {
		}
		
		@Override
		public Void doInBackground(Void... params) {
            // With setting 0 every id is read from the database. Any other setting gives 116, 117,
            // 118, 121 and 122 one built-in record each, with timestamp 1.
            if(dataSourceSetting==0) {
                // The database is opened and closed within one background call, so no connection
                // outlives the load.
                QuranDatabase quran = new QuranDatabase(getActivity());
                quran.openDatabase();
                // iSura stays 0 unless DuaNo was 190..193, where it is the starting verse.
                arPrayers = quran.getTranslationVerses(readSurahId,iSura);
                quran.close();
            }
            else { // some prayers use built-in text, the rest come from the database

                // The built-in record is appended to the list reset in onCreateView, so each
                // built-in prayer shows exactly one row.
                if(readSurahId==116){
                        TranslationVerse record = new TranslationVerse();
                        // Timestamp 1 is never shown, because every built-in id is above 114. That
                        // hides the verse line in the adapter and drops the title when sharing.
                        record.timestamp = 1;
                        record.text = "Her türlü kâvlî, bedenî ve mâlî ibadetler Allah'a mahsustur. " +
                                "Ey Peygamber, selâm ve Allah'ın rahmetiyle bereketleri senin üzerine olsun ve selâm bizlere ve Allah'ın Salih kullarına olsun. " +
                                "Ben şehadet ederim (yakinen bilirim) ki, Allah'tan başka hiç bir ilâh yoktur. Ve şehadet ederim ki Hazret-i Muhammed Allah'ın kulu ve Resulüdür.";
                    arPrayers.add(record);
                }
                else if(readSurahId==117){
                    TranslationVerse record = new TranslationVerse();
                    record.timestamp = 1;
                    record.text ="Allahım! İbrahim Peygambere ve onun yakınlarına rahmet ettiğin gibi Muhammed’e ve onun yakınlarına da rahmet et. Gerçekten sen övülen ve şanı yüce olansın. " +
                            "Allahım! İbrahim Peygambere ve onun yakınlarına bereket verdiğin gibi Muhammed’e ve onun yakınlarına da bereket ver. Şüphesiz övgüler sanadır ve sen çok yücesin. Şüphesiz âlemlerde övülmeye lâyık yalnız sensin, şan ve şeref sahibi de sensin.";
                    arPrayers.add(record);
                }
                else if(readSurahId==118){
                    TranslationVerse record = new TranslationVerse();
                    record.timestamp = 1;
                    record.text ="Allahım! İbrahim Peygambere ve onun yakınlarına rahmet ettiğin gibi Muhammed’e ve onun yakınlarına da rahmet et. Gerçekten sen övülen ve şanı yüce olansın. " +
                            "Allahım! İbrahim Peygambere ve onun yakınlarına bereket verdiğin gibi Muhammed’e ve onun yakınlarına da bereket ver. Şüphesiz övgüler sanadır ve sen çok yücesin. Şüphesiz âlemlerde övülmeye lâyık yalnız sensin, şan ve şeref sahibi de sensin.";
                    arPrayers.add(record);
                }
                else if(readSurahId==121){
                        TranslationVerse record = new TranslationVerse();
                        record.timestamp = 1;
                        record.text ="Allah'ım, hidayet ettiklerinin yoluna beni de hidayet et. Allah'ım, afiyet ver. Dost edindiklerinle beraber beni de dost edin. Verdiğin şeyleri beni mübârek eyle. Hükmettiğin şeylerin şerrinden beni koru. Şüphesiz Sen hüküm verirsin, fakat kimse sana hüküm veremez. Senin sevdiklerin zelil olmaz. Senin düşman oldukların ise aslâ aziz olmaz. Rabbimiz sen mübarek ve yücesin. Allah'ın Rasulü Muhammed'e salat ve selam olsun.";
                        arPrayers.add(record);
                }
                else if(readSurahId==122){
                    TranslationVerse record = new TranslationVerse();
                    record.timestamp = 1;
                    record.text ="Allah'ım, hidayet ettiklerinin yoluna beni de hidayet et. Allah'ım, afiyet ver. Dost edindiklerinle beraber beni de dost edin. Verdiğin şeyleri beni mübârek eyle. Hükmettiğin şeylerin şerrinden beni koru. Şüphesiz Sen hüküm verirsin, fakat kimse sana hüküm veremez. Senin sevdiklerin zelil olmaz. Senin düşman oldukların ise aslâ aziz olmaz. Rabbimiz sen mübarek ve yücesin. Allah'ın Rasulü Muhammed'e salat ve selam olsun.";
                    arPrayers.add(record);
                }

                else {
                    // Ids without built-in text take this branch, for example 115, 119, 120 and
                    // every surah.
                    QuranDatabase quran = new QuranDatabase(getActivity());
                    quran.openDatabase();
                    arPrayers = quran.getTranslationVerses(readSurahId,iSura);
                    quran.close();
                }
            }

			// The task has no result value, because the data travels through arPrayers.
			return null;
		}

		/**
		 * Runs on the main thread only when the task was not cancelled, so the views found in
		 * onCreateView still exist.
		 */
		@Override
		public void onPostExecute(Void result) {
			// hide the progress layout
			progressLayout.setVisibility(View.GONE);
			
			// assign the array adapter to the list view
            listView.setAdapter(new VerseAdapter(getActivity(),arPrayers));
            // Shown only after the adapter is set, so the list never appears without content.
            listView.setVisibility(View.VISIBLE);
			// Hidden even when arPrayers is empty, so an empty load shows a blank list.
			emptyText.setVisibility(View.GONE);
		}
	};
}
