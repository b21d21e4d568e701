/*
 * A Swing test window that places text and drawing components at fixed coordinates and compares
 * ways of rendering text. A text area paints with antialiasing and fractional metrics turned on. A
 * custom component draws a phrase as a plain TextLayout, as a layout justified to 200 pixels, and
 * one character at a time with an extra pixel between letters. On each paint, that component also
 * clears a shared offscreen image and paints a small panel into it.
 */
package bcg;

import bcg.elements.PaintImageBox;
import bcg.elements.PaintTextBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class TestFrame extends JFrame
{

    public TestFrame()
    {
        // initComponents sets a null layout, so every child added below needs an explicit size and
        // location or it would be laid out at zero size; the frame size is set last, at the end of
        // the constructor.
        initComponents();
        JTextArea tf = new JTextArea()
        {
            @Override
            public void paint(Graphics g)
            {
                Graphics2D g2 = (Graphics2D) g;
                // The hints are set before super.paint so that the text area's own text drawing
                // picks them up.
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                super.paint(g);
            }
        };
        tf.setSize(new Dimension(300, 200));
        tf.setLocation(10, 10);
        getContentPane().add(tf);
        PaintTextBox paintText = new PaintTextBox();
        paintText.setText("hola mundo! OOOOOOOOOOOOOOOOO OOOOOOOOOOOOOOO");
        paintText.setSize(new Dimension(300, 200));
        paintText.setLocation(10, 220);
        getContentPane().add(paintText);
        PaintImageBox paintImg = new PaintImageBox();
        try
        {
            paintImg.setLocation(310, 220);
            getContentPane().add(paintImg);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        final BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        final Graphics imgGraphics = img.getGraphics();
        imgGraphics.setColor(Color.RED);
        imgGraphics.fillRect(0, 0, img.getWidth(), img.getHeight());
        final JPanel coverPanel = new JPanel()
        {
            @Override
            public void paint(Graphics g)
            {
                super.paint(g);
            }
        };
        coverPanel.setLayout(new FlowLayout());
        coverPanel.setDoubleBuffered(false);
        coverPanel.add(new JLabel("hola Pepe!"));
        coverPanel.doLayout();
        JComponent jc = new JComponent()
        {
            @Override
            public void paintAll(Graphics g)
            {
                // paintAll goes straight to paint, skipping the default child-painting path.
                paint(g);
            }

            @Override
            public void paint(Graphics g)
            {
                Graphics2D g2 = (Graphics2D) g;
                imgGraphics.setColor(Color.RED);
                imgGraphics.fillRect(0, 0, img.getWidth(), img.getHeight());
                // imgGraphics is shared by every paint call, so the shift is undone after the
                // panel is drawn; otherwise each repaint would drift the origin by another 10,10.
                imgGraphics.translate(10, 10);
                coverPanel.setLocation(0, 0);
                coverPanel.setSize(100, 100);
                coverPanel.paint(imgGraphics);
                imgGraphics.translate(-10, -10);
                Font font = (new JLabel()).getFont();
                // A null transform means identity; the two flags turn on antialiasing and
                // fractional metrics for text measurement.
                FontRenderContext frc = new FontRenderContext(null, true, true);
                TextLayout tl = new TextLayout("Hola mundo como estas?", font, frc);
                tl.draw(g2, 0, 20);
                TextLayout tl2 = tl.getJustifiedLayout(200);
                tl2.draw(g2, 0, 80);
                // These hints are set after both layouts are drawn, so they affect the drawString
                // calls below.
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                float add = 1;
                String str = "Hola mundo como estas?";
                tl = new TextLayout(str, font, frc);
                float nextAdvance = tl.getAdvance();

                float advance = nextAdvance;
                float nextPosition = 0;
                // draw one character at a time; each step moves by the advance the
                // removed character accounted for, plus an extra gap
                while (str.length() > 0)
                {
                    String c = str.substring(0, 1);
                    str = str.substring(1);
                    g2.drawString(c, nextPosition, 40);
                    if (str.length() == 0)
                    {
                        // The last character has no remaining text to measure, and TextLayout
                        // rejects an empty string, so the loop skips the measuring step.
                        continue;
                    }
                    tl = new TextLayout(str, font, frc);
                    nextAdvance = tl.getAdvance();
                    // The drop in advance equals the width of the removed character. For example,
                    // if the advance falls from 150 to 141 after removing one letter, the next
                    // letter starts 9 + 1 = 10 pixels further right.
                    nextPosition += ((advance - nextAdvance) + add);
                    advance = nextAdvance;
                }
                System.out.println("paint!");
            }
        };
        jc.setPreferredSize(new Dimension(600, 400));
        jc.setSize(jc.getPreferredSize());
        jc.setDoubleBuffered(true);
        jc.setLocation(320, 10);
        getContentPane().add(jc);
        this.setSize(700, 600);
    }

    private void initComponents()
    {
        getContentPane().setLayout(null);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // The frame is built and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable()
        {

            public void run()
            {
                new TestFrame().setVisible(true);
            }
        });
    }
}
