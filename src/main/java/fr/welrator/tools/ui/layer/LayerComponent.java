/*
 * Wraps a view so that a Painter can draw over it. The constructor lays the glass pane at index 0
 * and the view at index 1, both stretched over the whole area; later adds are refused. When a
 * painter is set, paint hands it a Graphics2D copy and a context whose paint() draws this
 * component and its children as usual, so the painter chooses what it draws before or after them.
 */
package fr.welrator.tools.ui.layer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;

import javax.swing.JComponent;

/**
 * Permet de peindre par dessus un composant.
 * Pour ce faire, ce composant peut etre utilise en lieu et place du composant source.
 * 
 */
public class LayerComponent extends JComponent {
    private static final long serialVersionUID = 5123798758897531718L;

    /**
     * Renderer pour ce composant.
     */
    private Painter painter;

    public LayerComponent(JComponent view, Painter painter) {
        this.painter = painter;
        setOpaque(true);
        // Sizes come from child 1, the view appended after the glass pane, so this layout depends
        // on both children being present.
        setLayout(new LayoutManager() {
            public void addLayoutComponent(String name, Component comp) {
            }

            public void removeLayoutComponent(Component comp) {
            }

            public Dimension preferredLayoutSize(Container parent) {
                return parent.getComponent(1).getPreferredSize();
            }

            public Dimension minimumLayoutSize(Container parent) {
                return parent.getComponent(1).getMinimumSize();
            }

            public void layoutContainer(Container parent) {
                // Both children get the full bounds, so the glass pane exactly covers the view.
                for (int i = 0; i < 2; i++) {
                    parent.getComponent(i).setBounds(0, 0, parent.getWidth(), parent.getHeight());
                }
            }
        });
        // super.addImpl is called directly because the overridden addImpl below always throws.
        super.addImpl(new GlassPane(), null, 0);
        super.addImpl(view, null, -1);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        throw new AssertionError("add is not available, use the constructor instead");
    }

    public void setPainter(Painter painter) {
        this.painter = painter;
        repaint();
    }

    @Override
    public boolean isOptimizedDrawingEnabled() {
        // The children overlap, so Swing must not paint them as if they were side by side.
        return false;
    }

    @Override
    public boolean contains(int x, int y) {
        // While a painter is set, every point counts as inside, even outside the bounds.
        if (painter != null) {
            return true;
        }
        return super.contains(x, y);
    }

    final void superPaint(Graphics g) {
        super.paint(g);
    }

    @Override
    public void paint(Graphics g) {
        if (painter == null) {
            super.paint(g);
            return;
        }
        // The painter draws on a disposable copy, while the context callback paints with the
        // original Graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        try {
            painter.paint(g2d, new PainterContext() {
                @Override
                public void paint() {
                    superPaint(g);
                }
            });
        } finally {
            g2d.dispose();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The constructor sets opaque to true, so by default the background is filled first.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

}// end of class LayerComponent
