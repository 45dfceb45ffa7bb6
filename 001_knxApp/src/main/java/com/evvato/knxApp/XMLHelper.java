/*
 * Writes pieces of an XML document directly to a servlet output stream, ending each with CRLF.
 * Callers must call the methods in document order: declaration, optional stylesheet, then start
 * tags, elements and end tags, since nothing here tracks nesting. A null tag, or a null required
 * argument, makes a method write nothing. Only text given to the String form of writeEntireElement
 * is escaped; tag names and stylesheet attributes are written as given.
 */
package com.evvato.knxApp;

import java.io.IOException;

import javax.servlet.ServletOutputStream;

public class XMLHelper {

  void writeVersion(ServletOutputStream out) throws IOException {
    out.print("<?xml version=\"1.0\"?>");
    out.print("\r\n");
  }

  /**
   * Both type and href are needed; if either is null, no processing instruction is written.
   */
  void writeStyleSheet(ServletOutputStream out, String type, String href) throws IOException {
    if (null == type || null == href) return;
    out.print(new StringBuffer().append("<?xml-stylesheet type=\"").append(type).append("\" href=\"").append(href).append("\"?>").toString());
    out.print("\r\n");
    }
    
  void writeStartTag(ServletOutputStream out, String tag) throws IOException {
    if (null == tag) return;
    out.print(new StringBuffer().append("<").append(tag).append(">").toString());
    out.print("\r\n");
    }

  void writeEndTag(ServletOutputStream out, String tag) throws IOException {
    if (null == tag) return;
    out.print(new StringBuffer().append("</").append(tag).append(">").toString());
    out.print("\r\n");
    }
  
  void writeEntireElement(ServletOutputStream out, String tag, String textContent) throws IOException {
    if (null == tag || null == textContent) return;
    out.print(new StringBuffer().append("<").append(tag).append(">").toString());
    // Escaped through xmlFriendly, so "a&b" is written as a&amp;b.
    out.print(xmlFriendly(textContent));
    out.print(new StringBuffer().append("</").append(tag).append(">").toString());
    out.print("\r\n");
    }

  void writeEntireElement(ServletOutputStream out, String tag, int textContent) throws IOException {
    if (null == tag) return;
    out.print(new StringBuffer().append("<").append(tag).append(">").toString());
    // Written as decimal digits, e.g. -5 gives <tag>-5</tag>.
    out.print(textContent);
    out.print(new StringBuffer().append("</").append(tag).append(">").toString());
    out.print("\r\n");
  }

  void writeEntireElement(ServletOutputStream out, String tag, boolean textContent) throws IOException {
  if (null == tag) return;
  out.print(new StringBuffer().append("<").append(tag).append(">").toString());
  // Written as 1 or 0, not as true or false.
  out.print(textContent? 1 : 0);
  out.print(new StringBuffer().append("</").append(tag).append(">").toString());
  out.print("\r\n");
  }

  /**
   * Escapes &, < and > only. s is reset from sb after every character, so i stays aligned as the
   * string grows. For example, "a<b" becomes "a&lt;b", and i then moves over "lt;b". Each inserted
   * entity's own '&' is at index i, which the loop has already passed, so it is never escaped
   * again.
   */
  private String xmlFriendly(String s) {
    String sub;
    StringBuffer sb = new StringBuffer().append(s);
    for (int i = 0; i < s.length(); i++) {
      sub = s.substring(i,i+1);
      if (sub.compareTo("&") == 0) {
        sb.deleteCharAt(i);
        sb.insert(i,"&amp;");
        }
      if (sub.compareTo("<") == 0) {
        sb.deleteCharAt(i);
        sb.insert(i,"&lt;");
        }
      if (sub.compareTo(">") == 0) {
        sb.deleteCharAt(i);
        sb.insert(i,"&gt;");
        }
      s = sb.toString();
      }
    return s;
    }

  }
