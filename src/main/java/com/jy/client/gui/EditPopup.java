/*
 * Provides a copy, cut and paste popup menu for one text field or text area at a time. A caller
 * registers the target with setEventSource, then positions and shows the menu. Each item's action
 * listener checks which flag is set and passes the matching component to a SystemClipboardHandler.
 * After a successful setEventSource exactly one flag is true; until then every item click does
 * nothing.
 */
package com.jy.client.gui;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class EditPopup
{
    /**
     * Labels of the three menu items in the order copy, cut, paste. The item fields below take
     * them by index 0, 1 and 2.
     */
    public static final String[] commands =
    { "复制", "剪切", "粘贴" };
    private JPopupMenu editPopup;
    /**
     * fieldFlag and areaFlag are never both true, because setEventSource sets one and clears the
     * other, so together they record whether field or area is the current target. The other
     * reference keeps its old value but is ignored.
     */
    private boolean fieldFlag = false;
    private JTextField field;
    private boolean areaFlag = false;
    private JTextArea area;
    private JMenuItem copyItem = new JMenuItem(commands[0]);
    private JMenuItem cutItem = new JMenuItem(commands[1]);
    private JMenuItem pasteItem = new JMenuItem(commands[2]);
    private SystemClipboardHandler clipboardHandler;

    /**
     * Dispatches on the flags rather than on the component type. With no source set, both flags
     * are false and the click falls through to the plain return; the cut and paste listeners below
     * follow the same pattern.
     */
    private transient ActionListener copy = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (fieldFlag) {
                clipboardHandler.copySelectedText(field);
            } else if (areaFlag) {
                clipboardHandler.copySelectedText(area);
            } else {
                return;
            }
        }
    };

    private transient ActionListener cut = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (fieldFlag) {
                clipboardHandler.cutSelectedText(field);
            } else if (areaFlag) {
                clipboardHandler.cutSelectedText(area);
            } else {
                return;
            }
        }
    };

    private transient ActionListener paste = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            if (fieldFlag) {
                clipboardHandler.pasteClipboardText(field);
            } else if (areaFlag) {
                clipboardHandler.pasteClipboardText(area);
            } else {
                return;
            }
        }
    };

    /**
     * Shared by all three items, so a mouse click on any item hides the popup after its action,
     * since the menu is shown and hidden through setVisible directly.
     */
    private transient MouseListener ml = new MouseAdapter() {
        public void mouseClicked(MouseEvent me) {
            editPopup.setVisible(false);
        }
    };

    public EditPopup() {
        init();
    }

    /**
     * Builds a fresh popup and clipboard handler, then wires each item to its own action listener
     * and to the shared hide-on-click mouse listener.
     */
    public void init() {
        editPopup = new JPopupMenu();
        clipboardHandler = new SystemClipboardHandler();

        // add items to the popup menu
        editPopup.add(copyItem);
        editPopup.add(cutItem);
        editPopup.add(pasteItem);

        // add the action and mouse listeners
        copyItem.addActionListener(copy);
        copyItem.addMouseListener(ml);

        cutItem.addActionListener(cut);
        cutItem.addMouseListener(ml);

        pasteItem.addActionListener(paste);
        pasteItem.addMouseListener(ml);

        // set the popup not visible by default
        editPopup.setVisible(false);
    }

    public JPopupMenu getPopupMenu() {
        return editPopup;
    }

    /**
     * Set the source for handling edit JPopupMenu.
     * 
     * @param source
     *            -- the source of the editing menu.Must be valid JTextComponent.
     */
    public void setEventSource(JTextComponent source) {
        // Any other JTextComponent, such as a JEditorPane, is rejected with
        // IllegalArgumentException before any field changes, so the previous target stays in
        // effect.
        if (source instanceof JTextField) {
            fieldFlag = true;
            areaFlag = false;
            field = (JTextField) source;
        } else if (source instanceof JTextArea) {
            fieldFlag = false;
            areaFlag = true;
            area = (JTextArea) source;
        } else {
            throw new IllegalArgumentException(
                    "EditPopup.setEventSource: source is not a valid JTextComponent.");
        }
    }

    /**
     * Return the event source.
     * 
     * @return JTextComponent instance.
     */
    public JTextComponent getEventSource() {
        // Returns null only before any successful setEventSource, when both flags are still false.
        if (areaFlag) {
            return area;
        } else if (fieldFlag) {
            return field;
        } else {
            return null;
        }
    }

    /** Toggle the visibility of the popup menu. */
    public void toggleVisibility() {
        // Flips the current state, so two calls leave the menu as it was. It does not set a
        // location, so setPosition should come first.
        editPopup.setVisible(!editPopup.isVisible());
    }

    public void setPosition(int x, int y) {
        editPopup.setLocation(x, y);
    }

    public void setPosition(Point p) {
        editPopup.setLocation(p);
    }

}
