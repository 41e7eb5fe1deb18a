package javax.microedition.widget;

/**
 * Items are addressed by int index, and check states are passed as boolean arrays.
 */
public interface pbue {

	int b_();

	int c_();

	int ges8(String text, String detail, vylo image);

	int ges8(String text, vylo image);

    int ges8(boolean[] flags);

	String ges8(int i);

    void ges8(int i, String text, vylo image);

	void ges8(int index, boolean b);

	void ilgi(boolean[] checked);

	boolean ilgi(int i);

	void y82u();
}
