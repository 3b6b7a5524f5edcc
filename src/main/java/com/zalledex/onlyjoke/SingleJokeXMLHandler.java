/*
 * Collects joke elements from a SAX parse into a list of SingleJokeClass that getJokes returns.
 * startElement opens a joke on each joke tag and records the current element name. characters
 * appends text to the title, id or pending content according to that name. endElement stores the
 * content and adds the finished joke. Element names are matched by localName.
 */
package com.zalledex.onlyjoke;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SingleJokeXMLHandler extends DefaultHandler {

		
		private static final String CONTENT="content";
		private static final String TITLE="title";
		private static final String JOKE="joke";
		private static final String ID="id";
		
		
		private String tempString;
		private SingleJokeClass joke = null;
		private String tempContent = "";
		private List<SingleJokeClass> jokeList;
		
		public List<SingleJokeClass> getJokes() {
			return this.jokeList;
		}
		
		
		@Override
		public void startDocument() throws SAXException {
			this.jokeList = new ArrayList<SingleJokeClass>();
			tempContent = "";
		}

		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// Text outside a joke is ignored; characters can arrive in several chunks, so title
			// and id are appended rather than set.
			if( joke != null ){
				String valueString = new String(ch, start, length);
				if( TITLE.equals(tempString) )
					this.joke.setTitle(this.joke.getTitle()==null ? valueString : this.joke.getTitle()+valueString);
				else if( CONTENT.equals(tempString) ){
					// Whitespace-only chunks are dropped, so indentation between child tags does
					// not enter the content.
					if(!valueString.trim().equals("")) this.tempContent += valueString;
				}else if( ID.equals(tempString) )
					this.joke.setId(this.joke.getId()==null ? valueString : this.joke.getId()+valueString);
			}
		}

		
		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			if( JOKE.equals(localName) ){
				this.joke = new SingleJokeClass();
			}

			this.tempString = localName;
		}

		
		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			if( JOKE.equals(localName) && joke!=null ){
				joke.setContent(this.tempContent);
				this.jokeList.add(joke);
				this.tempContent = "";
				joke = null;
			}

			// Cleared on every end tag, so text that follows a closing title or id tag is not
			// appended to it.
			tempString = null;
		}
		
}
