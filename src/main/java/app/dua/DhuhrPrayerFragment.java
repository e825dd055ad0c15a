/*
 * Shows a fixed Turkish prayer guide headed "Öğle Namazı (10 Rekat)" in a TextView and lets the
 * user share it from the options menu. onCreateView inflates the layout, stores the root layout
 * and text view in fields and fills prayerText. onOptionsItemSelected later reuses prayerText for
 * sharing, and onResume recolors the stored views from the Gnl_Ayarlar background setting. Android
 * runs onCreateView before onResume, so both view fields are set by the time they are recolored.
 */
package app.dua;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import text.ShareTextFormatter;
import share.IntentFactory;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

public class DhuhrPrayerFragment extends Fragment  {

	/**
	 * duaText and rootLayout are assigned in onCreateView and recolored on every onResume.
	 */
	public TextView duaText;
    /**
     * Holds the same string that is put into duaText, so the share action can reuse it without
     * reading the view back.
     */
    public String prayerText = "";
    public RelativeLayout rootLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The flag is added to the host activity's window, so it covers the whole activity, not
        // just this fragment.
        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        View rootView = inflater.inflate(R.layout.nsunamazrekat, container, false);
        // Without this call the menu selections, including the share item, would not be delivered
        // to onOptionsItemSelected here.
        setHasOptionsMenu(true);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.LLayout);
        duaText = (TextView) rootView.findViewById(R.id.txtDua);
        // Text size is read only once, at view creation, so a changed size setting shows only
        // after the view is rebuilt, while colors follow every resume.
        float textSize = Gnl_Ayarlar.getTextSize(getActivity());
        duaText.setTextSize(textSize);
        // Sections and rekat steps are plain lines joined with "\n". The leading newline leaves a
        // blank line above the title.
        prayerText =  "\n" +
                "Öğle Namazı (10 Rekat)\n" +
                "\n" +
                "4 REKAT İLK SÜNNET:\n" +
                "Niyet ettim Allah rızası için öğle namazının ilk sünnetini kılmaya\n" +
                "1.REKAT:\n" +
                "Niyet Tekbir(Allahu Ekber) demek Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n" +
                "2.REKAT:\n" +
                "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü\n" +
                "3. REKAT:Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n" +
                "4.REKAT:\n" +
                "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n" +
                "\n" +
                "4 REKAT FARZ:\n" +
                "Niyet ettim Allah rızası için öğle namazının farzını kılmaya\n" +
                "1.REKAT:\n" +
                "Niyet Tekbir(Allahu Ekber) demek \n" +
                "Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n" +
                "2.REKAT:\n" +
                "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü\n" +
                "3. REKAT:Besmele Fâtiha Rûku Secde (2 defa)\n" +
                "4.REKAT:\n" +
                "Besmele Fâtiha Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n" +
                "\n" +
                "2 REKAT SON SÜNNET:\n" +
                "Niyet ettim Allah rızası için öğle namazının son sünnetini kılmaya\n" +
                "1.REKAT:\n" +
                "Niyet Tekbir(Allahu Ekber) demek Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n" +
                "2.REKAT:\n" +
                "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n" +
                "\n" +
                "Not: Şafii Mezhebine Göre;\n" +
                "Namaza giriş tekbiri aldıktan sonra ve Fâtihaya başlamadan önce veccehtü duasını okumalıdır.(hanefi mezhebinde 'Sübhâneke' okunur). Ayrıca Şafii kimse euzübesmele getirdikten sonra Veccehtü okuması icap etmez dolayısıyla da Veccehtü duası okunduktan sonra 'euzü' okunmalıdır\n" +
                "Fâtiha sûresinden önce besmele okumak farzdır ve Fâtiha'dan sonra okuncak sûreden önce besmele çekilir.\n";
        duaText.setText(prayerText);
    
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up/home button finishes the whole host activity rather than popping this
            // fragment.
            case android.R.id.home:

                getActivity().finish();
                return true;

            case R.id.share: {
                // A footer line is joined to the prayer text through ShareTextFormatter.concat, so
                // the shared text is longer than what the screen shows.
                String shareText = ShareTextFormatter.concat(prayerText, "\n\nSample Apps  contact@apps.example");

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // IntentFactory builds the send intent from the clipboard manager, the text and
                // the "text/plain" type. Subject and text extras are then set on the intent it
                // returns.
                Intent share = IntentFactory.createIntent(clipboard, shareText, Intent.ACTION_SEND, "text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Öğle Namazı Paylaşım");
                share.putExtra(Intent.EXTRA_TEXT, shareText);

                // The chooser, titled "Paylaş", asks for a target app on every share instead of
                // using a default.
                startActivity(Intent.createChooser(share, "Paylaş"));

            }
            // True marks the share as handled. The default branch returns false so the activity or
            // other fragments can handle any other item.
            return true;

            default:
               return false;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The setting arrives as a string and is parsed. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of onResume.
        String bgcolor = Gnl_Ayarlar.getBackgroundSetting(getActivity());
        int arkaPlan = Integer.parseInt(bgcolor);

		// set background color
		if (arkaPlan == 1) {
            // Each value from 1 to 6 gives the layout and the text view the same background plus a
            // contrasting text color. For example, 1 uses page_background1 behind page_background3
            // text, and 3 swaps the two. Any other number changes nothing, so the previous colors
            // stay.
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background1));
			duaText.setBackgroundColor(getResources().getColor(
					R.color.page_background1));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		} else if (arkaPlan == 2) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background2));
			duaText.setBackgroundColor(getResources().getColor(
					R.color.page_background2));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		} else if (arkaPlan == 3) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background3));
			duaText.setBackgroundColor(getResources().getColor(
					R.color.page_background3));
			duaText.setTextColor(getResources().getColor(R.color.page_background1));
		} else if (arkaPlan == 4) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.acikmavi));
			duaText.setBackgroundColor(getResources()
					.getColor(R.color.acikmavi));
			duaText.setTextColor(getResources().getColor(R.color.page_background3));
		} else if (arkaPlan == 5) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.turuncu));
			duaText.setBackgroundColor(getResources().getColor(R.color.turuncu));
			duaText.setTextColor(getResources().getColor(R.color.page_background1));
		} else if (arkaPlan == 6) {

			rootLayout.setBackgroundColor(getResources().getColor(R.color.bordo));
			duaText.setBackgroundColor(getResources().getColor(R.color.bordo));
			duaText.setTextColor((getResources().getColor(R.color.sari)));
		}
		
    }

}
