package oracle.DiscovererXML;

/*
 Base class for EUL export objects.
 */
public class ExportObject
{
  public static String s_EndElementTag = "/>";
  public static String s_StartStartTag = "<";
  public static String s_StartEndTag = ">";

  public static String s_EndStartTag = "</";
  public static String s_EndEndTag = ">";

  public static String s_EndTag = ">";
  public static String s_JAVA_LINEEND = ";\n";
  public static String s_NEWLINE = "\n";

  /**
   * Shared by all export objects. Each Write raises it for nested elements and lowers it
   * afterwards.
   */
  public static int s_Indent = 0;

  //used as a counter for developer key generation
  private static int s_objectCounter = 1;

  public static int s_DeveloperKeyIndex;

  public String QuoteString(String value)
  {
    return '"' + value + '"';
  }

  /**
   * A null value is written as an empty string. Values are not escaped, so callers pass already
   * escaped text.
   */
  public String WriteAsAttribute(String Name, String Value)
  {
    if (Value != null)
    {
      return " " + Name + "=" + QuoteString(Value);
    }
    else
    {
      return " " + Name + "=\"\"";
    }

  }

  /**
   * Leaves the tag open with a trailing space so attributes can follow; callers close it with
   * s_EndTag.
   */
  public String WriteElementStart(String ElementName)
  {
    return s_StartStartTag + ElementName + " ";
  }

  public String WriteElementEndTag(String ElementName)
  {
    return s_EndStartTag + ElementName + s_EndEndTag;
  }

  protected String AssignDeveloperKey(String objectType)
  {
    return objectType + s_objectCounter++;
  }

  /**
   * Writes an element whose children are references to other elements: the start tag with the
   * given attributes (already written by WriteAsAttribute), each reference one level deeper, and
   * the end tag.
   */
  protected String WriteReferencing(String ElementName, String Attributes, ElementRef[] References)
  {
    String result = TAB().concat(WriteElementStart(ElementName)).concat(Attributes)
        .concat(s_EndTag).concat(s_NEWLINE);
    s_Indent++;
    for (int i = 0; i < References.length; i++)
      result = result.concat(References[i].Write());
    s_Indent--;
    return result.concat(TAB()).concat(WriteElementEndTag(ElementName)).concat(s_NEWLINE);
  }

  /**
   * indentation for the current s_Indent level
   */
  public static String TAB()
  {
    String ret = "";
    // The loop runs one more time than the level: level 0 gives three spaces, level 2 gives nine.
    for (int i = 0; i <= ExportObject.s_Indent; i++)
      ret = ret.concat("   ");
    return ret;
  }
}
