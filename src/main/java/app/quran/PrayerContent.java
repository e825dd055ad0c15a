/*
 * Holds fixed Turkish instruction text for ablution and for performing a two-rak'ah prayer,
 * alongside arrays of drawable resource IDs for illustrations. The class has no methods, so
 * callers read the public fields directly, and nothing here enforces how text and images are
 * combined. Each text array has the same length as its image arrays: 10 ablution entries and 10
 * ablution images, and 14 prayer entries with 14 images in each of the two prayer image arrays.
 * This lets one index address both a step and its picture. The R class used for the IDs resolves
 * through the uyg.namazrehberifree.com import, not app.quran.
 */
package app.quran;

import uyg.namazrehberifree.com.R;

/**
 * Every array is an instance field filled in during construction, so each new PrayerContent builds
 * its own arrays and no state is shared between instances. Only the implicit no-argument
 * constructor exists, so creating one needs no input and cannot fail on bad arguments.
 */
public class PrayerContent {
	
	/**
	 * Ten entries, one per numbered step, in the same order as the ten ablutionImages IDs. Some
	 * entries cover more than one action. Entry 6 (index 5) holds both the right and left arm, and
	 * entry 10 (index 9) holds both feet plus a closing note, which keeps the text count equal to
	 * the image count at ten. Every entry begins and ends with a newline, so shown or joined text
	 * gets blank-line padding without extra formatting. The final modifier fixes only the array
	 * reference; individual elements can still be reassigned.
	 */
	public final String[] ablutionSteps = {
			"\n1) Önce kollar dirseklerin yukarısına kadar sıvanır, sonra (Niyet ettim Allah rızası için abdest almaya)" +
			" diye niyet edilir. Ve (Eûzü billahi mineşşey-tanirracîm, Bismillahirrahmanirrahîm) okunur.\n",
			
			"\n2)Eller bileklere kadar üç kere yıkanır. Parmak aralarının yıkanmasına dikkat edilir. " +
			"Parmaklarda yüzük varsa oynatılıp altının yıkanması sağlanır.\n",
			
			"\n3) Sağ avuç ile ağıza üç kere ayrı ayrı su alınıp her defasında iyice çalkalanır.\n",
			
			"\n4)Sağ avuç ile buruna üç kere ayrı ayrı su çekilir.\n",
			
			"\n5) Alında saçların bittiği yerden itibaren kulakların yumuşağına ve çene altına kadar yüzün her tarafı üç kere yıkanır.\n",
			
			"\n6) Sağ kol dirseklerle beraber üç kere yıkanır.\n\n" +
			"Yıkarken kolun her tarafı, kuru bir yer kalmayacak şekilde iyice ovulur.\n" +
			"\nSol kol dirseklerle beraber üç kere yıkanır.\n\n" +
			"Yıkarken kolun her tarafı, kuru bir yer kalmayacak şekilde iyice ovulur.\n",
			
			"\n7)Eller yeni bir su ile ıslatılır. Sağ elin içi ve parmaklar başın üzerine konularak bir kere meshedilir.\n",
			
			"\n8)Eller ıslatılarak sağ elin şehadet parmağı ile sağ kulağın içi, baş parmağı ile de kulağın dışı; sol elin şehadet parmağı ile sol kulağın içi," +
			" baş parmağı ile de kulağın arkası meshedilir.\n",
			
			"\n9)Elleri yeniden ıslatmaya gerek olmadan geriye kalan üçer parmağın dışı ile de boyun meshedilir.\n",
			
			"\n10)Sağ ayak üç kere topuklarla beraber yıkanır. Yıkamaya sağ parmak uçlarından başlanır ve parmak araları iyice temizlenir.\n\n" +
			"Sol ayak üç kere topuklarla beraber yıkanır. Yıkamaya sağ parmak uçlarından başlanır ve parmak araları iyice temizlenir.\n\n" +
			"NOT:Abdest alırken suyu fazla açmamak, duâların haricinde konuşmamak lazımdır.\n"
	};
	
	/**
	 * Fourteen entries, matching the fourteen IDs in maleImages and in femaleImages. Index 0 joins
	 * many literals into one string: an introduction, the whole morning-prayer summary and the
	 * madhhab notes. Indexes 1 to 13 then follow the prayer posture by posture, from the opening
	 * takbir to the closing supplication. Index 11 also includes the final sitting. If the count
	 * or order changes here, both image arrays must change the same way. Otherwise a shared index
	 * pairs text with the wrong picture, or throws ArrayIndexOutOfBoundsException on the shorter
	 * array. Each entry starts and ends with a newline.
	 */
	public final String[] prayerDescriptions = {
        
        "\nÖrnek olarak sabah namazının iki rekat farzının kılınışı resimlerle anlatılmış, erkek ve kadınların farklı hareketleri belirtilmiştir." +
        " İki rekatlı bir namazdaki hareketler ile diğer namazlardaki hareketler arasında fark olmadığından onların resimlerle anlatılmasına gerek duyulmamıştır. \n\n" +
        
        "Sabah Namazının Farzının Kılınışı:\n\nBirinci Rekat:\nAyakların arası dört parmak açıklıkta ve parmak uçları kıbleye doğru gelecek şekilde ayakta kıbleye dönülür.\n\n" +
        "Kamet getirilir. (Erkekler için)\n\n" +
        "Niyet:\nNiyet ettim Allah rızası için bugünkü sabah namazının farzını kılmaya diye niyet edilir.\n\n" +
        "Not: Şafii Mezhebine Göre;\nNamaza giriş tekbiri aldıktan sonra ve Fâtihaya başlamadan önce veccehtü duasını okumalıdır." +
        "(hanefi mezhebinde 'Sübhâneke' okunur). " +
        "Ayrıca Şafii kimse euzübesmele getirdikten sonra Veccehtü okuması icap etmez dolayısıyla da Veccehtü duası okunduktan sonra 'euzü' okunmalıdır\n\n" +
        
        "Sabah namazının 2.rekatında kunut duası okunur.Normal namaz devan ederken ikinci rekatta rükuya gidilir" +
        "Rükudan kalkarken secdeye gitmeden önce kıyamda iken eller dua eder gibi açılır ve kunut duası okunur.Sonra doğrudan secdeye varılır.Tahhiyat ve salli-barik duları okunduktan sonra selam verilir.\n",
        
        "\n" +
        "İftitah Tekbiri:\n" +
        "Allahü Ekber diyerek iftitah tekbiri alınır.\n\n" +
        "Erkekler tekbir alırken; ellerin içi kıbleye karşı ve parmaklar normal açıklıkta bulunur. " +
        "Başparmaklar, kulak yumuşağı hizasına gelecek şekilde eller yukarıya kaldırılır.\n\n" +
        "Kadınlar tekbir alırken; ellerinin içi kıbleye karşı, parmaklar normal açıklıkta ve parmak uçları omuz hizasına gelecek şekilde ellerini yukarıya kaldırır.\n",
        
        "\n" +
        "Kıyam: \n" +
        "Tekbirden sonra eller bağlanır. Ayakta iken secde edilecek yere bakılır.\n" +
        "Ayakta sırasıyla;\n" +
        "a) Sübhaneke,\n" +
        "b) Eûzü-besmele,\n" +
        "c) Fatiha sûresi,\n" +
        "d) Kur'andan başka bir sûre veya Ayet (Zammı Sûre) daha okunur.\n\n" +
        "Erkekler, sağ elin avucu, sol elin üzerinde ve sağ elin baş ve küçük parmakları sol elin bileğini kavramış olarak ellerini göbek altında bağlarlar.\n\n" +
        "Kadınlar, sağ el sol elin üzerinde olacak şekilde ellerini göğüs üstüne koyarlar. Erkeklerde olduğu gibi sağ elin parmakları ile sol elin bileğini kavramazlar.\n\n" +
        "\nNot: Şafii Mezhebine Göre;\n" +
        "Fatiha sûresinden önce besmele okumak farzdır ve Fatiha'dan sonra okuncak sûreden önce besmele çekilir.\n",
        
        "\n" +
        "Rükû:\n" +
        "(Allahü Ekber) diyerek rükûya varılır ve burada üç defa (Sübhâne Rabbiye'l-azim) denilir. Rükû'da iken ayakların üzerine bakılır.\n\n" +
        "Erkekler, rükûda, parmakları açık olarak elleri ile dizlerini tutup sırtını dümdüz yaparlar. Dizlerini ve dirseklerini dik tutarlar.\n\n" +
        "Kadınlar, rükûda, sırtlarını biraz meyilli tutarak erkeklerden daha az eğilirler. Ellerini (parmaklarını açmayarak) dizleri üzerine koyarlar ve dizlerini biraz bükük bulundururlar.\n",
        
        "\n" +
        "Rükû'dan Kalkış:\n" +
        "(Semiallâhü limen hamideh) diyerek rükûdan kalkılır ve ayakta (Rabbenâ leke'l-hamd) denilir.\n",
        
        "\n" +
        "Secde:\n" +
        "(Allahü Ekber) diyerek secdeye varılır. Secdeye inerken önce dizler, sonra eller, daha sonra da alın ve burun yere konur. Secdede baş iki elin arasında ve hizasında bulunur. Secdede iken ayaklar kaldırılmaz. Secdede burun kenarlarına bakılır. Burada üç kere (Sübhâne Rabbiye'l-â'lâ) denilir.\n\n" +
        "Erkekler, secdede dirseklerini yanlarından uzak, kollarını yerden kalkık bulundururlar.Ayaklar, parmaklar üzerinde dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur.\n\n" +
        "Kadınlar, secdede kollarını yanlarına bitişik halde bulundururlar.Ayaklar, parmaklar üzerine dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur.\n",
        
        "\n" +
        "İki Secde Arası Oturuş:\n" +
        "(Allahü Ekber) diyerek başını secdeden kaldırıp diz üstü oturulur. Otururken, parmaklar dizlerin hizasına gelecek şekilde eller uylukların üzerine konur ve kucağa bakılır. Burada (Sübhânellah)diyecek kadar kısa bir an oturulur.\n\n" +
        " (Allahü Ekber) diyerek ikinci defa secdeye varılır ve üç kere (Sübhâne Rabbiye'l-â'lâ) denilir.\n\n" +
        "Erkekler, sol ayağını yere yayarak onun üzerine oturur, sağ ayak parmakları kıbleye yönelmiş durumda dik tutulur.\n\n" +
        "Kadınlar, ayaklarını yatık olarak sağ tarafına çıkarır ve öylece otururlar.\n",
        
        "\n" +
        "İkinci Rekat:\n" +
        "(Allahü Ekber) diyerek secdeden ayağa (ikinci rek'ata) kalkılır ve eller bağlanır.\n" +
        "Secdeden kalkarken: Önce baş, sonra eller, daha sonra eller dizler üzerine konularak, dizler yerden kaldırılır." +
        "İftitah tekbirinden itibaren buraya kadar yapılanlara (bir rek'at) denir.\n\n" +
        "Ayakta sırasıyla;\n" +
        "a) Besmele,\n" +
        "b) Fatiha sûresi,\n" +
        "c) Kur'andan başka bir sûre veya Ayet (Zammı Sûre) daha okunur.\n",
        
        "\n" +
        "Rükû:\n" +
        "Birinci rek'atte olduğu gibi (Allahü Ekber) diyerek rükûya varilir ve üç kere (Sübhâne Rabbiye'l-azim) denilir.\n",
        
        "\n" +
        "Rükû'dan Kalkış\n" +
        "(Semiallâhü limen hamideh) diyerek ayağa kalkılır ve ayakta (Rabbenâ leke'l-hamd) denilir.\n",
        
        "\n" +
        "Secde:\n" +
        "(Allahü Ekber) diyerek secdeye varılır. Burada üç kere (Sübhâne Rabbiye'l-â'lâ) denilir.\n",
        
        "\n" +
        "İki Secde Arası Oturuş:\n" +
        "(Allahü Ekber) diyerek secdeden kalkılıp dizler üzerine oturulur.Burada (Sübhânellah) diyecek kadar kısa bir an oturulur.\n" +
        "Sonra (Allahü Ekber) diyerek ikinci defa secdeye varılır ve üç kere (Sübhâne Rabbiye'l-â'lâ) denilir.\n\n" +
        "Ka'de-i ahire (Namazın sonunda oturuş:)\n" +
        "(Allahü Ekber) diyerek secdeden kalkıp oturulur. Otururken, el parmakları dizlerin hizasına gelecek şekilde eller uylukların üzerine konur ve kucağa bakılır.\n" +
        "Oturuşta sırasıyla;\n" +
        "a) Ettehiyyatü,\n" +
        "b) Allahümme salli,\n" +
        "c) Allahümme bârik,\n" +
        "d) Rabbenâ âtina... duaları okunur.\n\n" +
        "Erkekler, sol ayağını yere yayarak onun üzerine oturur, sağ ayak parmakları kıbleye yönelmiş durumda dik tutulur.\n\n" +
        "Kadınlar, ayaklarını yatık olarak sağ tarafına çıkarır ve öylece otururlar.\n",
        
        "\n" +
        "Selam Verilişi\n\n" +
        "Önce başını sağa çevirerek (Esselâmü aleyküm ve rahmetûllâh) denir. " +
        "Selâm verirken omuzlara bakılır.\n\n" +
        "Sonra başını sola çevirerek, (Esselâmü aleyküm ve rahmetûllâh) denilir. Böylece iki rek'at namaz tamamlanmış olur.\n",
        
        "\n" +
        "Dua\n\n" +
        "Dua ederken, eller göğüs hizasına kaldırılır. " +
        "Eller göğe doğru açılarak avuçların içi yüze doğru biraz meyilli tutulur ve " +
        "iki elin arası açık bulundurulur.\n"
	
	};
	
	// references to our images
    public Integer[] ablutionImages = {
            R.drawable.a01,R.drawable.a02,R.drawable.a03, 
            R.drawable.a04,R.drawable.a05,R.drawable.a06,
            R.drawable.a07,R.drawable.a08,R.drawable.a09,R.drawable.a10
	 		};
    
    // references to our images
    public Integer[] maleImages = {
            R.drawable.n1e,R.drawable.n2e,R.drawable.n3e,
            R.drawable.n4e,R.drawable.n5e,R.drawable.n6e,
            R.drawable.n7e,R.drawable.n8e,R.drawable.n9e,
            R.drawable.n10e,R.drawable.n11e,R.drawable.n12e,
            R.drawable.n13e,R.drawable.n14e
	 		};
    
    /**
     * Same length and order as maleImages: fourteen IDs, n1k through n14k, one for each
     * prayerDescriptions entry at the same index. Because the element type is Integer, each int
     * constant from R.drawable is autoboxed as the array is built. Unlike the two text arrays, the
     * image fields are not final, so the field itself can be pointed at a different array at
     * runtime.
     */
    public Integer[] femaleImages = {
            R.drawable.n1k,R.drawable.n2k,R.drawable.n3k,
            R.drawable.n4k,R.drawable.n5k,R.drawable.n6k,
            R.drawable.n7k,R.drawable.n8k,R.drawable.n9k,
            R.drawable.n10k,R.drawable.n11k,R.drawable.n12k,
            R.drawable.n13k,R.drawable.n14k
	 		};

}
