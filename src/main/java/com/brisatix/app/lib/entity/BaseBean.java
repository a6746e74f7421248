/*
 * Empty base class whose only effect is making every subclass Serializable.
 */
package com.brisatix.app.lib.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
