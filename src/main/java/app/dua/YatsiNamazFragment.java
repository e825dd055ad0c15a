/*
 * Shows a fixed prayer text in a TextView, shares that same text through the options menu, and
 * recolours the page each time the fragment resumes. onCreateView inflates the layout, stores the
 * layout and text view in fields, applies the saved text size and fills shareMessage.
 * onOptionsItemSelected reads shareMessage and onResume reads both view fields, so both rely on
 * onCreateView having run first. The colour scheme comes from a numeric background setting read
 * from Gnl_Ayarlar.
 */
package app.dua;

import android.app.Activity;
import android.content.ClipboardManager;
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

public class YatsiNamazFragment extends Fragment {

	/**
	 * Assigned in onCreateView and recoloured in every onResume.
	 */
	public TextView textView;
	public RelativeLayout theLayout;

	/**
	 * Starts empty and is filled once in onCreateView; the share action reuses it, so the shared
	 * text matches the displayed text.
	 */
	public String shareMessage = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View rootView = inflater.inflate(R.layout.nsunamazrekat, container,
				false);
		// Without this, selections from this fragment's menu items, including share, are not
		// routed to onOptionsItemSelected below.
		setHasOptionsMenu(true);
		theLayout = (RelativeLayout) rootView.findViewById(R.id.LLayout);
		textView = (TextView) rootView.findViewById(R.id.txtDua);
		// The size is read only when the view is created, so a changed setting shows the next time
		// the view is built, not on resume.
		textView.setTextSize(Gnl_Ayarlar.getTextSize(getActivity()));
		
		// The text is built in code rather than from string resources and holds the initial
		// sunnah, fard, final sunnah and witr sections followed by notes.
		shareMessage = "\nYatsı Namazı (13 Rekat)\n"
				+ "\n4 REKAT İLK SÜNNET:\n"
				+ "Niyet ettim Allah rızası için yatsı namazının ilk sünnetini kılmaya\n"
				+ "1.REKAT:\n"
				+ "Niyet Tekbir(Allahu Ekber) demek Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n"
				+ "2.REKAT:\n"
				+ "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik\n"
				+ "3. REKAT:Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n"
				+ "4.REKAT:\n"
				+ "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n\n"
				+ "4 REKAT FARZ:\n"
				+ "Niyet ettim Allah rızası için yatsı namazının farzını kılmaya\n"
				+ "1.REKAT:\n"
				+ "Niyet Tekbir Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n"
				+ "2.REKAT:\n"
				+ "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü\n"
				+ "3. REKAT:Besmele Fâtiha Rûku Secde (2 defa)\n"
				+ "4.REKAT:\n"
				+ "Besmele Fâtiha Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n\n"
				+ "2 REKAT SON SÜNNET:\n"
				+ "Niyet ettim Allah rızası için yatsı namazının son sünnetini kılmaya\n"
				+ "1.REKAT:\n"
				+ "Niyet Tekbir(Allahu Ekber) demek Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n"
				+ "2.REKAT:\n"
				+ "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n\n"
				+ "VİTR NAMAZI (3 REKAT)\n"
				+ "Niyet ettim Allah rızası için vitr namazı kılmaya\n"
				+ "1.REKAT:\n"
				+ "Niyet Tekbir(Allahu Ekber) demek Sübhâneke Euzu Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa)\n"
				+ "2.REKAT:\n"
				+ "Besmele Fâtiha Bir sûre(zammı sûre) Rûku Secde (2 defa) Oturuş Ettehıyyâtü\n"
				+ "3.REKAT:\n"
				+ "Besmele Fâtiha Bir sûre(zammı sûre) Ara Tekbir Kunut Duaları Rûku Secde (2 defa) Oturuş Ettehıyyâtü,salli,bârik,rabbenâ duaları selam.\n\n"
				+ "NOT: Kunut duası okuyamayan kimse (Rabbenâ âtina) duasını okur veya üç kere (Allahümmeğfir li- Allah'ım beni bağışla) yahut üç kere (Yâ Rabbi- Ey Rabb'im) der.\n\n"
				+ "Vacib olan bu namaz yatsı namazı kılındıktan sonra sabah namazının vakti girinceye kadar her hangi bir zamanda kılınabilir. Uyanabilecek olan kimsenin vitir namazını gecenin sonunda, yani imsak vaktinden bir müddet önce kılması daha faziletlidir. Ancak uyanamayacağı endişesinde bulunan kimse yatsıdan hemen sonra da kılabilir.\n\n\n"
				+ "Vaktinde kılınamayana vitir namazının daha sonra kaza edilmesi vaciptir.\n\n\n"
				+ "Diğer mezheplere göre vitir namazı kılmak sünnettir.\n\n\n"
				+ "Şafii Mezhebine göre Vitir namazı sünnet olup en azı 1 (bir), en çoğu da 11 (onbir) rekattır. Namazın tamamı kılınacaksa her iki rekatta bir selam verip en son bir rekat kılarak bitirmek daha efdaldir.\n\n\n"
				+ "Üç rekat olarak kılmak için; evvela iki rekatı kıldıktan sonra selam verip, sonra bir rekat kılmak efdaldir.\n\n\n"
				+ "Şafii Mezhebine göre niyet ise; Niyet ettim vitir namazını kılmaya diyerek isteyen 1 rekat isteyen 11 rekat kılabilir.\n\n\n"
				+ "Hanefi mezhebinden farklı olarak kunut duası okunmaz ve namaz 2 veya 1 rekat kılınır.\n\n"
				+ "Not: Şafii Mezhebine Göre;\n"
				+ "Namaza giriş tekbiri aldıktan sonra ve Fâtihaya başlamadan önce veccehtü duasını okumalıdır.(hanefi mezhebinde 'Sübhâneke' okunur). Ayrıca Şafii kimse euzübesmele getirdikten sonra Veccehtü okuması icap etmez dolayısıyla da Veccehtü duası okunduktan sonra 'euzü' okunmalıdır\n"
				+ "Fâtiha sûresinden önce besmele okumak farzdır ve Fâtiha'dan sonra okuncak sûreden önce besmele çekilir." ;

		// The view shows exactly the string that the share action sends, apart from the footer
		// added there.
		textView.setText(shareMessage);

		return rootView;
	}

	/**
	 * The home (up) button finishes the whole activity rather than popping this fragment;
	 * returning false for any other item lets the activity or other fragments handle it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			getActivity().finish();
			return true;
		} else if (item.getItemId() == R.id.share) {
			// A fixed signature footer is joined to the displayed text through
			// ShareTextFormatter.concat before sharing.
			String mesaj = ShareTextFormatter.concat(shareMessage, "\n\nExample Apps  contact@example.com");
			// IntentFactory builds the intent from the clipboard service, the message, ACTION_SEND
			// and the text/plain type; the subject and text extras are then set on it here.
			Intent intent = IntentFactory.createIntent(
					(ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE),mesaj,
					android.content.Intent.ACTION_SEND, "text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Yatsı Namazı Paylaşım");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, mesaj);
			// A chooser shows the app picker each time instead of using a remembered default app.
			startActivity(Intent.createChooser(intent, "Paylaş"));
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Colours are applied here, not in onCreateView, so a background chosen in settings shows as
	 * soon as the user returns to this screen.
	 */
	@Override
	public void onResume() {

		super.onResume();

		String arkaPlan = Gnl_Ayarlar.getBackgroundSetting(getActivity());

		// Values 1 to 6 each set the layout background, the text background and the text colour;
		// any other number leaves the current colours unchanged, and a non-numeric setting makes
		// Integer.parseInt throw NumberFormatException. For example, "3" gives a page_background3
		// background with page_background1 text, the reverse of "1".
		if (Integer.parseInt(arkaPlan) == 1) {
			theLayout.setBackgroundColor(getResources().getColor(
					R.color.page_background1));
			textView.setBackgroundColor(getResources().getColor(
					R.color.page_background1));
			textView.setTextColor(getResources().getColor(
					R.color.page_background3));
		} else if (Integer.parseInt(arkaPlan) == 2) {
			theLayout.setBackgroundColor(getResources().getColor(
					R.color.page_background2));
			textView.setBackgroundColor(getResources().getColor(
					R.color.page_background2));
			textView.setTextColor(getResources().getColor(
					R.color.page_background3));
		} else if (Integer.parseInt(arkaPlan) == 3) {
			theLayout.setBackgroundColor(getResources().getColor(
					R.color.page_background3));
			textView.setBackgroundColor(getResources().getColor(
					R.color.page_background3));
			textView.setTextColor(getResources().getColor(
					R.color.page_background1));
		} else if (Integer.parseInt(arkaPlan) == 4) {
			theLayout.setBackgroundColor(getResources().getColor(
					R.color.acikmavi));
			textView.setBackgroundColor(getResources().getColor(
					R.color.acikmavi));
			textView.setTextColor(getResources().getColor(
					R.color.page_background3));
		} else if (Integer.parseInt(arkaPlan) == 5) {
			theLayout.setBackgroundColor(getResources().getColor(
					R.color.turuncu));
			textView.setBackgroundColor(getResources().getColor(
					R.color.turuncu));
			textView.setTextColor(getResources().getColor(
					R.color.page_background1));
		} else if (Integer.parseInt(arkaPlan) == 6) {
			// Scheme 6 pairs a bordo background with sari text, the only scheme whose text colour
			// is not a page_background colour.
			theLayout
					.setBackgroundColor(getResources().getColor(R.color.bordo));
			textView.setBackgroundColor(getResources().getColor(
					R.color.bordo));
			textView.setTextColor(getResources().getColor(
					R.color.sari));
		}

	}

}
