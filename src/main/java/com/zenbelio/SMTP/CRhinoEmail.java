/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package com.zenbelio.SMTP;

public class CRhinoEmail {
}
