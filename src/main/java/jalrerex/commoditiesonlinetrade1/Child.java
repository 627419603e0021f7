/*
 * Holds a commodity label and six text values as plain mutable strings, each with its own getter
 * and setter, and Parent keeps a list of these. Every field stays null until its setter is called,
 * and no setter checks its argument.
 */
package jalrerex.commoditiesonlinetrade1;

public class Child
{
	private String txtcomm;

	private String text1;

	private String text2;

	private String text3;

	private String text4;

	private String text5;

	private String text6;
	
	
	
	
	

	public String gettxtcomm ()
	{
		return txtcomm;
	}

	public void settxtcomm (String txtcomm)
	{
		this.txtcomm = txtcomm;
	}

	public String gettext1 ()
	{
		return text1;
	}

	public void settext1 (String text1)
	{
		this.text1 = text1;
	}

	public String gettext2 ()
	{
		return text2;
	}

	public void settext2 (String text2)
	{
		this.text2 = text2;
	}

	public String gettext3 ()
	{
		return text3;
	}

	public void settext3 (String text3)
	{
		this.text3 = text3;
	}

	public String gettext4 ()
	{
		return text4;
	}

	public void settext4 (String text4)
	{
		this.text4 = text4;
	}

	public String gettext5 ()
	{
		return text5;
	}

	public void settext5 (String text5)
	{
		this.text5 = text5;
	}

	public void settext6(String text6) {
		this.text6 = text6;
	}

	public String gettext6() {
		return text6;
	}
}
