/*
 * Displays a fixed Turkish guide to a five-unit prayer (three fard units, then two sunnah units,
 * then a Shafi'i note) and offers to share it. Views are looked up and filled in onCreateView and
 * kept in public fields. onResume reuses those fields to apply one of six colour themes from the
 * settings, so it must not run before the view exists. Menu handling either ends the host activity
 * or shares the text, with a signature added, through the system chooser.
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
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import share.IntentFactory;
import text.ShareTextFormatter;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

public class EveningPrayerFragment extends Fragment {

    public RelativeLayout rootLayout;

    public TextView duaView;

    /**
     * Filled in onCreateView; the share branch reads it, so sharing sends the same text the view
     * shows.
     */
    public String prayerText = "";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle onSaveBundle) {
        // Keep-screen-on is a window flag, so it applies to the host activity as a whole while
        // this fragment is displayed.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View rootView = layoutInflater.inflate(R.layout.nsunamazrekat, viewGroup, false);
        // Opts this fragment into options-menu callbacks, which the home and share handling below
        // relies on.
        setHasOptionsMenu(true);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.LLayout);
        duaView = (TextView) rootView.findViewById(R.id.txtDua);
        duaView.setTextSize(Gnl_Ayarlar.getTextSize(getActivity()));

        prayerText = "\nAkşam Namazı (5 Rekat)\n\n3 REKAT FARZ:\nNiyet ettim Allah rızası için akşam namazının farzını kılmaya\n1.REKAT:\nNiyet Tekbir(Allahu Ekber) demek Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n2.REKAT:\nBesmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü\n3. REKAT:Besmele Fâtiha Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n\n2 REKAT SÜNNET:\nNiyet ettim Allah rızası için akşam namazının sünnetini kılmaya\n1.REKAT:\nNiyet Tekbir(Allahu Ekber) demek \nSübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n2.REKAT:\nBesmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n\nNot: Şafii Mezhebine Göre;\nNamaza giriş tekbiri aldıktan sonra ve Fâtihaya başlamadan önce veccehtü duasını okumalıdır.(hanefi mezhebinde 'Sübhâneke' okunur). Ayrıca Şafii kimse euzübesmele getirdikten sonra Veccehtü okuması icap etmez dolayısıyla da Veccehtü duası okunduktan sonra 'euzü' okunmalıdır\nFâtiha sûresinden önce besmele okumak farzdır ve Fâtiha'dan sonra okuncak sûreden önce besmele çekilir.";


        duaView.setText(prayerText);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Finishes the activity rather than navigating back within it.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }

        if (item.getItemId() == R.id.share) {
            String text = prayerText;
            // The signature line is added only to the shared copy; the displayed text stays
            // without it.
            text = ShareTextFormatter.concat(text, "\n\nSample Studio  info@studio.example");
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            Intent intent = IntentFactory.createIntent(clipboard, text, Intent.ACTION_SEND, "text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Akşam Namazı Paylaşım");
            // Setting EXTRA_TEXT here overrides any value already on the intent for that key.
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, "Paylaş"));

            return true;
        }

        // Unhandled items return false so other menu handlers get a chance at them.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Apply the colour theme chosen in the settings
        int result = Integer.parseInt(Gnl_Ayarlar.getBackgroundSetting(getActivity()));

        // Each number from 1 to 6 picks a background for both views and a contrasting text colour;
        // for example 1 gives a page_background1 background with page_background3 text. Any other
        // number leaves the colours as inflated, and a non-numeric setting makes parseInt throw.
        if (result == 1) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background1));
            duaView.setBackgroundColor(getResources().getColor(R.color.page_background1));
            duaView.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (result == 2) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background2));
            duaView.setBackgroundColor(getResources().getColor(R.color.page_background2));
            duaView.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (result == 3) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.page_background3));
            duaView.setBackgroundColor(getResources().getColor(R.color.page_background3));
            duaView.setTextColor(getResources().getColor(R.color.page_background1));
        } else if (result == 4) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.acikmavi));
            duaView.setBackgroundColor(getResources().getColor(R.color.acikmavi));
            duaView.setTextColor(getResources().getColor(R.color.page_background3));
        } else if (result == 5) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.turuncu));
            duaView.setBackgroundColor(getResources().getColor(R.color.turuncu));
            duaView.setTextColor(getResources().getColor(R.color.page_background1));
        } else if (result == 6) {
            // Theme 6 is the only one with bordo as the background and sari as the text colour.
            rootLayout.setBackgroundColor(getResources().getColor(R.color.bordo));
            duaView.setBackgroundColor(getResources().getColor(R.color.bordo));
            duaView.setTextColor(getResources().getColor(R.color.sari));
        }
    }
}
