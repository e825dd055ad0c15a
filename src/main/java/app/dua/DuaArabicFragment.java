/*
 * Turns the "DuaNo" argument into a record number and filter, reads theme, text size and data
 * source from the settings, then starts LoadDuasTask, which fills the static duas from
 * QuranDatabase or from inline text. onPostExecute gives that list to a new DuaAdapter, which
 * draws every row with the shared typeface, colour and size. A long press builds the same text as
 * the row, then copies and shares it. All these parts communicate through static fields, so
 * onCreateView must set them before the task, the adapter or the long-press handler reads them.
 */
package app.dua;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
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

import app.format.VerseNumberFormatter;
import app.quran.QuranDatabase;
import app.quran.NumberedText;
import app.update.AppVersionManager;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Dua_AltTab2;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

/**
 * Shows the Arabic text of the selected prayer or verse list.
 */
public class DuaArabicFragment extends Fragment 
{

	/**
	 * These are static, so every instance and the static adapter share them. Whichever
	 * onCreateView ran last sets the theme, text size, colour and record number that all rows use.
	 */
	public static long duaNumber = 1; 
	/**
	 * The database branch replaces this reference with the list getArabicVerses returns, while the
	 * inline branch appends one row to the empty list made in onCreateView.
	 */
	public static ArrayList<NumberedText> duas = new ArrayList<NumberedText>();
	public static int colorTheme;
	public static int textColor = 0;
	/**
	 * 40 holds only until the first onCreateView; DuaAdapter passes the value to setTextSize,
	 * which treats it as scaled pixels.
	 */
	public static int textSize = 40;

	/**
	 * Shared by every row and by the long-press copy.
	 */
	public static Typeface arabicTypeface;

	public ListView listView;
	public RelativeLayout headerProgress;
	public TextView emptyText;
	public RelativeLayout contentLayout;
	/**
	 * Read once per view; doInBackground uses it to decide whether the inline records are used.
	 */
	public int dataSource;
	/**
	 * An instance field, so each new fragment starts from 0 before the index mapping sets it.
	 */
	public int filter = 0;
	/**
	 * Kept so onDestroyView can cancel the load started here.
	 */
	public AsyncTask<Void, Void, Void> loadTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{

		// The flag is set on the activity's window and this class never clears it, so it remains
		// after this fragment's view is gone.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.sure_layout1, container, false);

		// parseInt throws if the stored setting is not numeric. Values outside 1 to 6 leave the
		// background unset and textColor at its previous static value, which starts at 0.
		colorTheme = Integer.parseInt(Gnl_Ayarlar.getBackgroundSetting(getActivity()));
		
		// Overwrites the shared size for every adapter, including one still showing an earlier
		// list.
		textSize = Gnl_Ayarlar.getArabicTextSize(getActivity());
		dataSource = AppVersionManager.getSafiSetting(getActivity());

		// An index not listed below passes through unchanged and is used as the record number
		// directly. A missing "DuaNo" argument reads as 0 and becomes 115.
		duaNumber = getArguments().getLong("DuaNo",0);

		// Maps the selected list index to the record number used for loading
		if (duaNumber==0)
			duaNumber = 115;
		else if (duaNumber==1)
			duaNumber = 116;
		else if (duaNumber==2)
			duaNumber = 117;
		else if (duaNumber==3)
			duaNumber = 118;
		else if (duaNumber==4)
			duaNumber = 119;
		else if (duaNumber==5)
			duaNumber = 120;
		else if (duaNumber==6)
			duaNumber = 121;
		else if (duaNumber==7)
			duaNumber = 122;
		else if (duaNumber==8)
			duaNumber = 1;
		else if (duaNumber==9)
			duaNumber = 105;
		else if (duaNumber==10)
			duaNumber = 106;
		else if (duaNumber==11)
			duaNumber = 107;
		else if (duaNumber==12)
			duaNumber = 108;
		else if (duaNumber==13)
			duaNumber = 109;
		else if (duaNumber==14)
			duaNumber = 110;
		else if (duaNumber==15)
			duaNumber = 111;
		else if (duaNumber==16)
			duaNumber = 112;
		else if (duaNumber==17)
			duaNumber = 113;
		else if (duaNumber==18)
			duaNumber = 114;
		else if (duaNumber==19)
			duaNumber = 36;
		else if (duaNumber==20)
			duaNumber = 44;
		else if (duaNumber==21)
			duaNumber = 48;
		else if (duaNumber==22)
			duaNumber = 55;
		else if (duaNumber==23)
			duaNumber = 56;
		else if (duaNumber==24)
			duaNumber = 62;
		else if (duaNumber==25)
			duaNumber = 67;
		else if (duaNumber==26)
			duaNumber = 75;
		else if (duaNumber==27)
			duaNumber = 78;
		else if (duaNumber==28)
			duaNumber = 97;
		else if (duaNumber==29)
			duaNumber = 103;
		else if (duaNumber==30)
			duaNumber = 104;
		else if (duaNumber==31)
			duaNumber = 94;
		else if (duaNumber==32)
			duaNumber = 102;
		else if (duaNumber==33)
			duaNumber = 99;
		else if (duaNumber==191)
		{
			// Indexes 190, 191 and 192 all load record 2 and differ only in the filter passed to
			// getArabicVerses; 193 loads record 59 with filter 22. Every other index leaves filter
			// at 0.
			duaNumber = 2;
			// Example: argument 191 gives duaNumber 2 and filter 255, and because 2 is below 115
			// the rows later show verse labels and number markers.
			filter = 255;
		}
		else if (duaNumber==190)
		{
			duaNumber = 2;
			filter = 1;
		}
		else if (duaNumber==192)
		{
			duaNumber = 2;
			filter = 285;
		}
		else if (duaNumber==193)
		{
			duaNumber = 59;
			filter = 22;
		}

		// Built from the asset on every view creation and stored in the shared static, so rows of
		// an earlier screen also switch to this instance when they are bound again.
		arabicTypeface = Typeface.createFromAsset(getActivity().getAssets(), "KuranKerimFontHamdullah.ttf");

		// Reset before the task starts, so the inline rows added in doInBackground go into an
		// empty list rather than after a previous screen's rows.
		duas = new ArrayList<NumberedText>();

		emptyText = (TextView) v.findViewById(R.id.txt_empty);

		headerProgress = (RelativeLayout) v.findViewById(R.id.header_prog);
		contentLayout = (RelativeLayout) v.findViewById(R.id.rlt_ana);
		listView = (ListView) v.findViewById(R.id.list);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			// position indexes the static duas, which at that moment holds the rows of the most
			// recent load.
			@Override
			public boolean onItemLongClick(final AdapterView<?> adapter, final View v, final int position, long id) 
			{
				// A row whose timestamp is 999 has no verse label or number marker and cannot be
				// shared.
				if (duas.size()>0 && duas.get(position).timestamp == 999)
					return false;
				
				// Stays empty when numbers are hidden, so the shared text then starts with the two
				// line breaks added below; with numbers shown and timestamp 3 it becomes
				// surahTitle followed by " 3. Ayet".
				String verseText = "";
				// Records above 114 show no verse number. The adapter uses the same cut-off as "<
				// 115".
				boolean showNumber = duaNumber > 114 ? false : true;
				
				if (duas.size()>0)
				{
					if(showNumber)
						verseText = Dua_AltTab2.surahTitle + " " + String.valueOf(duas.get(position).timestamp) + ". Ayet";
					
					// This TextView is never shown; it only joins the text and the marker the same
					// way getView does.
					TextView txtAyetAr = new TextView(getActivity());
					txtAyetAr.setTypeface(DuaArabicFragment.arabicTypeface);
					txtAyetAr.setGravity(Gravity.RIGHT);
					txtAyetAr.setText(duas.get(position).text);
					
					if(showNumber)
						txtAyetAr.append("\ufd3f" + VerseNumberFormatter.format(duas.get(position).timestamp) + "\ufd3e");
					
					// The text and the number marker are combined in a TextView first, so the
					// shared text matches the row as displayed.
					verseText += "\n\n" + txtAyetAr.getText();
					
					// Copies the text to the clipboard and opens the share chooser
					try
					{
						// The same text goes to the clipboard and to the share chooser. Any
						// failure in either only shows a toast.
						String shareText = verseText + "\n\nSample Apps  contact@apps.example";
						((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(shareText);
						// ACTION_SEND with text/plain offers the string to any app that accepts
						// plain text.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, Dua_AltTab2.surahTitle + " Arap\u00e7a Payla\u015f\u0131m");
						intent.putExtra(Intent.EXTRA_TEXT, shareText);
						// The chooser lists the apps every time, even if the user has set a
						// default for this action.
						startActivity(Intent.createChooser(intent, "Payla\u015f"));
					}
					catch (Exception e)
					{
						Toast.makeText(getActivity(), getResources().getString(R.string.share_error), Toast.LENGTH_LONG).show();
					}
				}

				// This is false on every path, so the long press is never reported as consumed.
				return false;
			}
		});

		// Each theme pairs a background with a text colour: theme 3 paints page_background3 and
		// writes in page_background1, the reverse of theme 1. DuaAdapter picks the matching
		// row_selector by the same number.
		if(colorTheme==1)
		{
			contentLayout.setBackgroundColor(getResources().getColor(R.color.page_background1));
			textColor = getResources().getColor(R.color.page_background3);
		}
		else if(colorTheme==2)
		{
			contentLayout.setBackgroundColor(getResources().getColor(R.color.page_background2));
			textColor = getResources().getColor(R.color.page_background3);
		}
		else if(colorTheme==3)
		{
			contentLayout.setBackgroundColor(getResources().getColor(R.color.page_background3));
			textColor = getResources().getColor(R.color.page_background1);
		}
		else if(colorTheme==4)
		{
			contentLayout.setBackgroundColor(getResources().getColor(R.color.acikmavi));
			textColor = getResources().getColor(R.color.page_background3);
		}
		else if(colorTheme==5)
		{
			contentLayout.setBackgroundColor(getResources().getColor(R.color.turuncu));
			textColor = getResources().getColor(R.color.page_background1);
		}
		else if(colorTheme==6)
		{
			contentLayout.setBackgroundColor(getResources().getColor(R.color.bordo));
			textColor = getResources().getColor(R.color.sari);
		}
		
		// Loading runs off the main thread. Until onPostExecute runs, the list stays as the layout
		// defines it and the progress view stays visible. onDestroyView cancels it, so a screen
		// left before it ends gets no onPostExecute.
		loadTask = new LoadDuasTask().execute();

		// The list is still empty here; rows appear only when onPostExecute sets the adapter.
		return v;
	}

	@Override
	public void onDestroyView()
	{
		// false does not interrupt a running doInBackground, so it can still replace the static
		// duas after this view is gone.
		loadTask.cancel(false);
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			// The Up button closes the whole activity rather than going back one fragment.
			getActivity().finish();
			return true;
		}
		// false leaves every other item to the activity or other fragments.
		return false;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		// The menu shown depends on Dua_AltTab2's static playback flag, not on any state in this
		// fragment.
		if(Dua_AltTab2.audioPlaying)
			Dua_AltTab2.showPlaybackMenu();
		else
			Dua_AltTab2.showIdleMenu();
	}

	/**
	 * A non-static inner class, so it reads dataSource, duaNumber and filter on a background
	 * thread at the moment doInBackground runs.
	 */
	public class LoadDuasTask extends AsyncTask<Void, Void, Void> 
	{
		@Override
		public void onPreExecute() 
		{			
		}

		@Override
		public Void doInBackground(Void... params)
		{
			// With data source 0, every record comes from the database. Otherwise, records 116,
			// 117, 118, 121 and 122 are built from inline text as a single row numbered 1, and all
			// other records still come from the database.
			if(dataSource==0)
			{
				QuranDatabase db = new QuranDatabase(getActivity());
				// The database is opened and closed within the one load, so no handle outlives the
				// task.
				db.openDatabase();
				// getArabicVerses receives the record number and filter mapped in onCreateView.
				duas = db.getArabicVerses(duaNumber,filter);
				db.close();
			}
			else
			{
				if(duaNumber==116)
				{
					NumberedText tn = new NumberedText();
					// 1 is not 999, so these single rows can be long-pressed and shared; they
					// still get no verse label because their record numbers are above 114.
					tn.timestamp = 1;
					tn.text = "اَلتَّحِيَّاتُ اَلْمُبارَكاتُ اَلصَّلَواتُ اَلطَّيِّبَاتُ لِلَّهِ، اَلسَّلامُ عَلَيْكَ أيُّهَاالنَّبِيُّ وَرَحْمَةُ اللَّهِ وَبَرَكاتُهُ، اَلسَّلامُ عَلَيْنَا وَعَلى عِبادِ اللهِ الصَّالِحِينَ، أَشْهَدُ أَنْ لاَ إلَهَ إِلاَّ اللَّهُ، وَأَشْهَدُ أنّ مُحَمَّداً رَسُولُ اللَّهِ";
					duas.add(tn);
				}
				else if(duaNumber==117)
				{
					// Records 117 and 118 append identical text, as do 121 and 122 below.
					NumberedText tn = new NumberedText();
					tn.timestamp = 1;
					tn.text = "اَللّٰهُمَّ صَلِّ عَلٰى مُحَمَّدٍ وَعَلٰى اٰلِ مُحَمَّدٍ   كَمَا صَلَّيْتَ عَلٰى ابْرَاهِيمَ وَعَلٰى اٰلِ ابْرَاهِيمَ  وَبَارِكْ عَلٰى مُحَمَّدٍ وَعَلٰى اٰلِ مُحَمَّدٍ  كَمَا بَارَكْتَ عَلٰى ابْرَاهِيمَ وَعَلٰى اٰلِ ابْرَاهِيمَ فِي الْعَالَمِينَ  اِنَّكَ حَمِيدٌ مَجِيدٌ";
					duas.add(tn);
				}
				else if(duaNumber==118)
				{
					NumberedText tn = new NumberedText();
					tn.timestamp = 1;
					tn.text = "اَللّٰهُمَّ صَلِّ عَلٰى مُحَمَّدٍ وَعَلٰى اٰلِ مُحَمَّدٍ   كَمَا صَلَّيْتَ عَلٰى ابْرَاهِيمَ وَعَلٰى اٰلِ ابْرَاهِيمَ  وَبَارِكْ عَلٰى مُحَمَّدٍ وَعَلٰى اٰلِ مُحَمَّدٍ  كَمَا بَارَكْتَ عَلٰى ابْرَاهِيمَ وَعَلٰى اٰلِ ابْرَاهِيمَ فِي الْعَالَمِينَ  اِنَّكَ حَمِيدٌ مَجِيدٌ";
					duas.add(tn);
				}
				else if(duaNumber==121)
				{
					NumberedText tn = new NumberedText();
					tn.timestamp = 1;
					tn.text = "اَللَّهُمَّ اهْدِنِي فِيمَنْ هَدَيْتَ، وَعَافِنِي فِيمَنْ عَافَيْتَ، وَتَوَلَّنِي فِيمَنْ تَوَلَّيْتَ، وَبَارِكْ لِي فِيمَاأَعْطَيْتَ، وَقِنِي شَرَّمَا قَضَيْتَ، فَإِنَّكَ تَقْضِي وَلاَ يُقْضَى عَلَيْكَ، وَإِنَّهُ لاَيَذِلُّ مَنْ وَالَيْتَ، وَلاَيَعِزُّ مَنْ عَادَيْتَ، تَبَارَكْتَ رَبَّنَا وَتَعَالَيْتَ، فَلَكَ الْحَمْدُ عَلَى ماَقَضَيْتَ أَسْتَغْفِرُكَ اللَّهُمَّ وَأَتُوبُ إلَيْكَ وَصَلَّى اللهُ عَلَى سَيِّدِناَ مُحَمَّدٍ وَعَلَى آلِهِ وَصَحْبِهِ وَسَلَّمْ";
					duas.add(tn);
				}
				else if(duaNumber==122)
				{
					NumberedText tn = new NumberedText();
					tn.timestamp = 1;
					tn.text = "اَللَّهُمَّ اهْدِنِي فِيمَنْ هَدَيْتَ، وَعَافِنِي فِيمَنْ عَافَيْتَ، وَتَوَلَّنِي فِيمَنْ تَوَلَّيْتَ، وَبَارِكْ لِي فِيمَاأَعْطَيْتَ، وَقِنِي شَرَّمَا قَضَيْتَ، فَإِنَّكَ تَقْضِي وَلاَ يُقْضَى عَلَيْكَ، وَإِنَّهُ لاَيَذِلُّ مَنْ وَالَيْتَ، وَلاَيَعِزُّ مَنْ عَادَيْتَ، تَبَارَكْتَ رَبَّنَا وَتَعَالَيْتَ، فَلَكَ الْحَمْدُ عَلَى ماَقَضَيْتَ أَسْتَغْفِرُكَ اللَّهُمَّ وَأَتُوبُ إلَيْكَ وَصَلَّى اللهُ عَلَى سَيِّدِناَ مُحَمَّدٍ وَعَلَى آلِهِ وَصَحْبِهِ وَسَلَّمْ";
					duas.add(tn);
				}
				else
				{
					// Every other record reads the database even when dataSource is not 0.
					QuranDatabase db = new QuranDatabase(getActivity());
					db.openDatabase();
					duas = db.getArabicVerses(duaNumber,filter);
					db.close();
				}
			}

			// The result travels through the static duas, not through the return value.
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		public void onPostExecute(Void voids) 
		{

			headerProgress.setVisibility(View.GONE);
			
			// This runs on the main thread. The empty-text view is hidden even when the loaded
			// list has no rows.
			listView.setAdapter(new DuaAdapter(getActivity(), duas));
			
			listView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The lint warning concerns inflating rows with a null parent in getView.
	 */
	@SuppressLint("InflateParams")
	public static class DuaAdapter extends BaseAdapter 
	{

		public LayoutInflater inflater;

		public DuaAdapter(Context c, ArrayList<NumberedText> verses)
		{
			duaList = verses;
			inflater = LayoutInflater.from(c);
		}

		public int getCount() 
		{
			return duaList.size();
		}

		public Object getItem(int position) 
		{
			return duaList.get(position);
		}

		public long getItemId(int position) 
		{
			// The position serves as the id, so ids are not stable if the list changes.
			return position;
		}

		public View getView(int position, View view, ViewGroup parent)
		{
			ViewHolder holder;
			if (view == null) 
			{
				// With a null parent, the root layout parameters of sure_row are ignored, and the
				// ListView assigns default ones when it adds the row.
				view = inflater.inflate(R.layout.sure_row, null);
				
				// The themed background is applied only when a row is first inflated. A recycled
				// row keeps the selector it was given then.
				if(colorTheme==1)
					view.setBackgroundResource(R.drawable.row_selector1);
				else if(colorTheme==2)
					view.setBackgroundResource(R.drawable.row_selector2);
				else if(colorTheme==3)
					view.setBackgroundResource(R.drawable.row_selector3);
				else if(colorTheme==4)
					view.setBackgroundResource(R.drawable.row_selector4);
				else if(colorTheme==5)
					view.setBackgroundResource(R.drawable.row_selector5);
				else if(colorTheme==6)
					view.setBackgroundResource(R.drawable.row_selector6);
				
				// The holder caches both TextViews, so a recycled row skips findViewById.
				holder = new ViewHolder();
				holder.verseText = (TextView) view.findViewById(R.id.txt_ayet);
				holder.arabicText = (TextView) view.findViewById(R.id.txt_ayetarapca);
				view.setTag(holder);
			} 
			else
			{
				holder = (ViewHolder) view.getTag();
			}
			
			// The label is set to GONE or VISIBLE on every call, because a recycled row may carry
			// the state of an earlier position.
			if (duaList.get(position).timestamp == 999)
				holder.verseText.setVisibility(View.GONE);
			else if(duaNumber<115)
			{
				// Example: timestamp 7 shows "7. Ayet".
				holder.verseText.setText(String.valueOf(duaList.get(position).timestamp) + ". Ayet");
				holder.verseText.setTextColor(textColor);
				holder.verseText.setVisibility(View.VISIBLE);
			}
			else
				holder.verseText.setVisibility(View.GONE);

			// Colour, typeface and gravity come from the statics on every bind, so a recycled row
			// takes the current theme's text colour even though its background selector stays.
			holder.arabicText.setTextColor(textColor);
			holder.arabicText.setTypeface(DuaArabicFragment.arabicTypeface);
			holder.arabicText.setGravity(Gravity.RIGHT);

			TextView txtAyetAr = holder.arabicText;
			
			// String.valueOf shows a null text as "null" instead of throwing.
			txtAyetAr.setText(String.valueOf(duaList.get(position).text));
			
			
			// The ornate bracket pair around the formatted number is appended only to numbered
			// verses. The same rule applies as for the label above.
			if (duaList.get(position).timestamp != 999 && duaNumber < 115)
				txtAyetAr.append("\ufd3f" + VerseNumberFormatter.format(duaList.get(position).timestamp) + "\ufd3e");

			// Applied in scaled pixels, so the system font scale enlarges it further.
			holder.arabicText.setTextSize(textSize);

			return view;
		}

		/**
		 * Each new adapter replaces this shared list, so all adapters read the rows given to the
		 * most recently built one.
		 */
		public static ArrayList<NumberedText> duaList;
	}

	/**
	 * One holder per inflated row, stored as the row's tag.
	 */
	public static class ViewHolder 
	{
		public TextView verseText;
		public TextView arabicText;
	}
}
