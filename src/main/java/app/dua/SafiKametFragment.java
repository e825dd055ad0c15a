/*
 * Shows the Şafi kamet screen. onCreateView fills an Arabic text view from a fixed string, and
 * fills a Latin text view with the reading plus notes, which it also keeps in kametText. The
 * options handler shares that same kametText with a signature appended, after IntentFactory copies
 * it to the clipboard. onResume recolours the page and the Latin text from the background setting
 * each time the fragment returns. Text sizes and the colour choice come from Gnl_Ayarlar, so a
 * change there shows on the next view creation or resume.
 */
package app.dua;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import text.ShareTextFormatter;
import share.IntentFactory;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

/**
 * Reads no arguments or saved state of its own; everything it shows is rebuilt in onCreateView and
 * onResume.
 */
public class SafiKametFragment extends Fragment{  

	/**
	 * Shared by the share action. It stays empty until onCreateView has run.
	 */
	public String kametText = "";	
	/**
	 * Root layout of the inflated view; onResume paints its background, so it has to be assigned
	 * before the first resume.
	 */
	public RelativeLayout layout;
    /**
     * duaText shows kametText; arabicText shows the fixed Arabic string in the asset font.
     */
    public TextView duaText,arabicText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The flag goes on the host activity's window, so the screen stays on for the whole
		// activity. This class never clears it.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);					

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.nsunamazkamet, container, false);
	    // Without this the fragment's menu items, including share, never reach
	    // onOptionsItemSelected.
	    setHasOptionsMenu(true);
	    
	    layout = (RelativeLayout)view.findViewById(R.id.LLayout);

	    duaText = (TextView) view.findViewById(R.id.txtDua);
	    arabicText = (TextView) view.findViewById(R.id.txtDua_arapca);
	    // The font is loaded from the app's assets on every onCreateView; a missing asset file
	    // makes createFromAsset throw, and the view is never returned.
	    Typeface arapcafont = Typeface.createFromAsset(getActivity().getAssets(), "KuranKerimFontHamdullah.ttf");
        arabicText.setTypeface(arapcafont);
        // Right gravity aligns each line of the Arabic text to the right edge, as that script
        // reads.
        arabicText.setGravity(Gravity.RIGHT);
        // The phrases are separated by \n, so each one sits on its own right-aligned line.
        arabicText.setText ("\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f \u060c\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f\n\u0627\u064e\u0634\u0652\u0647\u064e\u062f\u064f \u0627\u064e\u0646\u0652 \u0644\u0627\u064e \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u0627\u0651\u064e \u0627\u0644\u0644\u0651\u0670\u0647\u064f\n\u0627\u064e\u0634\u0652\u0647\u064e\u062f\u064f \u0627\u064e\u0646\u0651\u064e \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064b\u0627 \u0631\u064e\u0633\u064f\u0648\u0644\u064f \u0627\u0644\u0644\u0651\u0670\u0647\u0650\n\u062d\u064e\u0649\u0651\u064e \u0639\u064e\u0644\u064e\u0649 \u0627\u0644\u0635\u0651\u064e\u0644\u0627\u064e\u0629\u0650\n\u062d\u064e\u0649\u0651\u064e \u0639\u064e\u0644\u064e\u0649 \u0627\u0644\u0652\u0641\u064e\u0644\u0627\u064e\u062d\u0650\n\u0642\u064e\u062f\u0652 \u0642\u064e\u0627\u0645\u064e\u062a\u0650 \u0627\u0644\u0635\u0651\u064e\u0644\u0627\u064e\u0629\u064f \u0642\u064e\u062f\u0652 \u0642\u064e\u0627\u0645\u064e\u062a\u0650 \u0627\u0644\u0635\u0651\u064e\u0644\u0627\u064e\u0629\u064f\n\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f \u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631\u064f\n\u0644\u0627\u064e \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u0627\u0651\u064e \u0627\u0644\u0644\u0651\u0670");
        
		// Both sizes are read fresh each time the view is created, so a size changed in settings
		// applies the next time this screen is shown.
		int textsize_arabic = Gnl_Ayarlar.getArabicTextSize(getActivity()); 
		int textsize = Gnl_Ayarlar.getTextSize(getActivity()); 

		// The int sizes are taken as sp, so they follow the user's system font scale.
		arabicText.setTextSize(textsize_arabic);
		duaText.setTextSize(textsize);
			
		// Plain assignment, not +=, so recreating the view rebuilds the text instead of appending
		// a second copy.
		kametText="\nAllahü ekber,Allahü ekber";
		kametText+="\nEşhedü en la ilâhe illallah";
		kametText+="\nEşhedü enne Muhammeden Rasulullah";
		kametText+="\nHayye alessalah";
		kametText+="\nHayye alel-felah";
		kametText+="\nKad Kameti's-salâh";
		kametText+="\nAllâhü ekber, Allâhü ekber";
		// The trailing \n here and the leading \n of the next piece leave one blank line between
		// the reading and the notes.
		kametText+="\nLâ ilâhe illelllah\n";
		
		// Each notes paragraph after this one starts with \n\n, which gives a blank line between
		// paragraphs in both the view and the shared text.
		kametText+="\nBeş vaktin farz namazlarında ve Cuma namazının farzında "+
   			"kamet getirilir. Kaza namazında da bu böyledir. Ancak Vitir, "+
   			"Teravih, Bayram, Cenâze ve Nâfile namazlarda kamet getirilmez. "+
   			"Kamet erkeklere has bir sünnettir. Kadınlar kamet getirmezler. "+
   			"Kamet cemaatın müstehab olan sünnetlerindendir. Kadınlar ve "+
   			"çocuklar bir araya gelerek namaz kılsalar bile kamet gerekmez. "+
   			"Namazlarından bazısı kazaya kalan namazlarını peşipeşine "+
   			"kılabilir. Bulunduğu yerden ayrılmadığı sürece tek kamet "+
   			"yeterli olur.";
		
		kametText+="\n\nYolcu erkekler de yolculukları sırasında ezan okur, kamet "+
   			"getirirler. Yolcu, ezan okumayabilir. Ancak kamet getirmesi "+
   			"sünnettir.\n" +
   			"Evde namaz kılan kişi kamet getirmese de olur. Kamet "+
   			"getirirse daha iyidir.";
		
		kametText+="\n\nKadınların, bunakların, cünüplerin kamet getirmeleri mekruhtur. "+
   	 		"Abdestsiz kimselerin de ikamette bulunması mekruhtur. "+
   	 		"Fakat bu gibi kimseler tarafından yapılan kametler iade edilmez.";
		
		kametText+="\n\nEzan ağır okunur. Fakat kamet hızlı yapılır. Kamet ayakta "+
   			"yapılır. Kamet getiren kişi kıbleye döner.";
		
		kametText+="\n\nCemaatın kamet getiren müezzine uyması ve beraberce içinden kamet yetirmesi, (Hayye Alessalah, Hayye Alelfelah)"+
			" denilirken de(La havle ve la kuvvete illa billah) "+ "diye icâbette bulunması müstehabdır.";
		
		// duaText shows exactly what share later sends, apart from the signature line that share
		// appends.
		duaText.setText (kametText);
		

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the whole host activity, not just this fragment.
		if (item.getItemId() == android.R.id.home) {
			getActivity().finish();
			return true;
		}
		if (item.getItemId() == R.id.share) {
			// A fixed signature line, preceded by a blank line, that only the shared copy carries.
			String siteLink ="\n\nDemo Apps  contact@demo-apps.example";
			// The subject becomes this title followed by " Paylaşım", that is, the safi string
			// plus " Kâmet Paylaşım".
			String title = getString(R.string.safi) + " Kâmet";
			// The body is kametText with the signature at its end and nothing inserted between
			// them.
			String newbody = ShareTextFormatter.concat(kametText,siteLink );
			
			// Creating the intent also puts the full body on the clipboard, whether or not the
			// user completes the share.
			Intent sendIntent = IntentFactory.createIntent((ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE), newbody, Intent.ACTION_SEND, "text/plain");
									
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, title + " Paylaşım");
			// This replaces any EXTRA_TEXT already on the intent, so the shared body is always
			// newbody.
			sendIntent.putExtra(Intent.EXTRA_TEXT, newbody);
			String intenttitle = "Paylaş";
			// A chooser is always shown, even if the user has set a default app for ACTION_SEND.
			startActivity(Intent.createChooser(sendIntent, intenttitle));
			
			return true;
		}		
		// Returning false lets the activity or other fragments handle items not matched here.
		return false;		
	}

	@Override
	public void onResume() {
		// This runs after onCreateView, so layout and duaText are already assigned. Colours are
		// reapplied on every resume, so a changed setting shows on return.
		super.onResume();
		
		// The setting is stored as a string. A non-numeric value throws NumberFormatException
		// here. Values outside 1 to 6 leave the current colours unchanged.
		int backsettings = Integer.parseInt(Gnl_Ayarlar.getBackgroundSetting(getActivity()));
		// Worked example: a stored "3" parses to 3 and reaches the third branch, which paints the
		// page with page_background3 and the Latin text with page_background1.
		if(backsettings == 1){
			// The layout and duaText get the same background in every branch. Only duaText's text
			// colour is set; arabicText keeps its layout colours.
			layout.setBackgroundColor(getResources().getColor(R.color.page_background1));
			duaText.setBackgroundColor(getResources().getColor(R.color.page_background1));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		}else if(backsettings == 2){
			layout.setBackgroundColor(getResources().getColor(R.color.page_background2));
			duaText.setBackgroundColor(getResources().getColor(R.color.page_background2));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		}else if(backsettings == 3){
			layout.setBackgroundColor(getResources().getColor(R.color.page_background3));
			duaText.setBackgroundColor(getResources().getColor(R.color.page_background3));
			duaText.setTextColor(getResources().getColor(R.color.page_background1));
		}else if(backsettings == 4){
			layout.setBackgroundColor(getResources().getColor(R.color.acikmavi));
			duaText.setBackgroundColor(getResources().getColor(R.color.acikmavi));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		}else if(backsettings == 5){
			layout.setBackgroundColor(getResources().getColor(R.color.turuncu));
			duaText.setBackgroundColor(getResources().getColor(R.color.turuncu));
			duaText.setTextColor(getResources().getColor(R.color.page_background1));
		}else if(backsettings == 6){
			// Branch 6 is the only one whose text colour, sari, is not one of the page_background
			// colours.
			layout.setBackgroundColor(getResources().getColor(R.color.bordo));
			duaText.setBackgroundColor(getResources().getColor(R.color.bordo));
			duaText.setTextColor(getResources().getColor(R.color.sari));
		}
	}	
}
