/*
 * Gates entry to the main screen behind two checkboxes, one for the privacy policy and one for the
 * usage terms. Tapping either checkbox's label opens a dialog with the matching document. The
 * dialog is built from inline HTML and rendered through fromHtml, using the Roboto typefaces that
 * onCreate keeps in fields. Pressing next with both boxes checked passes true to
 * Loading.setTermsPrivacy, starts MainActivity and finishes this screen. With either box unchecked
 * it turns both labels red instead, and on Lollipop and later it also tints both boxes red.
 */
package com.branebex.gesincidentesarruda;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class TermsConditions extends AppCompatActivity {

    /**
     * Loaded once in onCreate and kept in fields because showAlert styles every dialog it builds
     * with them, so showAlert depends on onCreate having run first.
     */
    Typeface RobotoBold, RobotoRegular;
    /**
     * The two boxes that must both be checked before next proceeds; each label is a separate
     * TextView whose click opens a document dialog instead of being part of the box.
     */
    CheckBox cbPrivacy,cbTerms;
    TextView cbPrivacyText,cbTermsText;
    /**
     * Receives the acceptance flag once both boxes are checked; it is created with this activity
     * as its context.
     */
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Clears the title and hides the bar so only the layout's own content shows.
        actionBar.setTitle("");
        actionBar.hide();
        setContentView(R.layout.activity_terms_conditions);
        loading = new Loading(TermsConditions.this);

        // The font files must exist under assets/fonts, since both are loaded during onCreate
        // before any view is styled.
        RobotoBold = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Bold.ttf");
        RobotoRegular = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");

        TextView description = (TextView) findViewById(R.id.description);
        description.setTypeface(RobotoRegular);

        cbPrivacy = (CheckBox) findViewById(R.id.cbPrivacy);
        cbPrivacyText = (TextView) findViewById(R.id.cbPrivacyText);
        cbPrivacyText.setTypeface(RobotoRegular);
        // Argument 0 selects the privacy document in showAlert.
        cbPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlert(0);
            }
        });

        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        cbTermsText = (TextView) findViewById(R.id.cbTermsText);
        cbTermsText.setTypeface(RobotoRegular);
        // Argument 1 selects the terms document in showAlert.
        cbTermsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlert(1);
            }
        });

        Button btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both boxes are required; with only one checked, control falls through to the red
                // highlight below.
                if(cbPrivacy.isChecked() && cbTerms.isChecked()) {
                    // The acceptance is handed to Loading before navigating, while this activity
                    // is still alive.
                    loading.setTermsPrivacy(true);
                    Intent intent = new Intent(TermsConditions.this, MainActivity.class);
                    startActivity(intent);
                    // finish() removes this screen from the back stack, so Back from MainActivity
                    // does not return to the terms.
                    finish();
                }
                else{
                    // A single empty state set matches every state, so this list tints the box the
                    // same red whether it is checked, unchecked, pressed or disabled.
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{}
                            },
                            new int[]{
                                    Color.rgb(202,39, 39)
                            }
                    );
                    // Label colours change on every API level; only the box tint needs the version
                    // check below.
                    cbTermsText.setTextColor(Color.rgb(202,39, 39));
                    cbPrivacyText.setTextColor(Color.rgb(202,39, 39));
                    // setButtonTintList exists only from API 21 (Lollipop), so older devices get
                    // only the red labels.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cbTerms.setButtonTintList(colorStateList);
                        cbPrivacy.setButtonTintList(colorStateList);
                    }
                }
            }
        });
    }

    /**
     * Builds and shows a one-button dialog for a document. 0 gives the privacy text and 1 the
     * terms text. Any other number leaves title and body empty, yet the dialog is still shown.
     * Titles come from string resources, while bodies are inline HTML converted by fromHtml so
     * tags such as h2, p and br become styled text.
     */
    public void showAlert(int number){
        // These empty defaults are what an unmatched number ends up displaying.
        String title = "";
        String subtitle = "";

        if(number == 0) {
            title = getResources().getString(R.string.titleprivacy);
            // Non-ASCII letters are written as Java unicode escapes, so the string holds the
            // accented characters themselves; plain newline characters in the markup are treated
            // as whitespace by fromHtml, and only br tags produce line breaks.
            subtitle = "<h2 style='font-family: Arial, Helvetica, sans-serif;'>1. Compromisso sobre a privacidade</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>Agradecemos a sua visita \u00e1 nossa aplica\u00e7\u00e3o. A Exemplosoft e a autarquia de Arruda dos Vinhos compromete-se a cumprir com o definido no Regulamento Geral de Prote\u00e7\u00e3o de Dados designadamente, garantir a confidencialidade e prote\u00e7\u00e3o dos dados pessoais fornecidos e fazer uso deles apenas para as funcionalidades " +
                    " tratadas no \u00e2mbito do servi\u00e7o m\u00f3vel gesincidentes.</p>\n<br>" +
                    "<br><h2 style='font-family: Arial, Helvetica, sans-serif;'>2. Confidencialidade</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>S\u00e3o apenas, tratados os dados pessoais necess\u00e1rios \u00e1 presta\u00e7\u00e3o do servi\u00e7o m\u00f3vel gesincidentes," +
                    "tais como: nome, email, contacto telef\u00f3nico " +
                    "Os dados pessoais destinam-se ao uso exclusivo da Exemplosoft e da autarquia de Arruda dos Vinhos e apenas para as finalidades do servi\u00e7o m\u00f3vel gesincidentes. Adicionalmente ," +
                    "poder\u00e1 ser solicitado ao utilizador autoriza\u00e7\u00e3o para obter informa\u00e7\u00e3o sobre a sua localiza\u00e7\u00e3o actual para poder guardar a localiza\u00e7\u00e3o do incidente, bem como acesso \u00e1 c\u00e2mera/galeria do dispositivo para poder tirar uma fotografia do incidente." +
                    "</p><br><br><h2 style='font-family: Arial, Helvetica, sans-serif;'>3. Ainda tem d\u00favidas?</h2>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>Quaisquer pedidos de esclarecimentos, ou altera\u00e7\u00f5es referentes ao tratamento dos dados, dever\u00e3o ser feitos ao respons\u00e1vel pelo tratamento de dados da Exemplosoft atrav\u00e9s do endere\u00e7o de email geral@exemplosoft.example ou a sua autarquia de Arruda dos Vinhos " +
                    "</p>";
        }
        else if (number == 1){
            // Same markup approach as the privacy text, with numbered items split by br tags
            // inside shared paragraphs instead of separate elements.
            title =  getResources().getString(R.string.titleterms);
            subtitle = "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>A Exemplosoft reserva-se o direito de, a qualquer momento, substituir, acrescentar ou alterar qualquer dos conte\u00fados acess\u00edveis atrav\u00e9s deste portal ou modificar a sua apresenta\u00e7\u00e3o ou disposi\u00e7\u00e3o, bem como as regras de utiliza\u00e7\u00e3o. A Exemplosoft indicar\u00e1 na plataforma a data da \u00faltima altera\u00e7\u00e3o das regras de utiliza\u00e7\u00e3o. Tais altera\u00e7\u00f5es produzir\u00e3o efeito imediato, assim que colocadas na plataforma.</p>" +
                    "<br><br><h2 style='font-family: Arial, Helvetica, sans-serif;'>1.Identifica\u00e7\u00e3o de Utilizadores:</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>1.1 Sem preju\u00edzo do car\u00e1ter gratuito do servi\u00e7o, o registo dos incidentes nesta plataforma s\u00f3 poder\u00e1 ser efetuado mediante o preenchimento de, pelo menos, o nome um dos contactos, preferencialmente o endere\u00e7o de e-mail e a autarquia.<br>" +
                    "1.2 O utilizador compromete-se a n\u00e3o usar como nome de utilizador palavras ou express\u00f5es n\u00e3o permitidas por lei, contr\u00e1rias \u00e0 ordem p\u00fablica ou ofensivas dos bons costumes, nomeadamente palavras obscenas ou coincidentes com marcas, nomes comerciais, denomina\u00e7\u00f5es sociais, express\u00f5es publicit\u00e1rias ou nomes para cuja utiliza\u00e7\u00e3o n\u00e3o esteja autorizado.\n" +
                    "<br><br></p><h2 style='font-family: Arial, Helvetica, sans-serif;'>2. Deveres do Utilizador:</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>2.1 O utilizador compromete-se a cumprir as regras legais aplic\u00e1veis \u00e0 utiliza\u00e7\u00e3o de p\u00e1ginas de Internet, bem como a proceder de boa f\u00e9 na utiliza\u00e7\u00e3o dos servi\u00e7os, sendo proibido enviar ou transmitir para esta p\u00e1gina ou atrav\u00e9s dela qualquer material ilegal, amea\u00e7ador, calunioso, difamat\u00f3rio, obsceno, escandaloso ou pornogr\u00e1fico, ou qualquer outro material que possa, de acordo com a lei ou com um tratado internacional, dar lugar a um processo c\u00edvel ou criminal, obrigando-se nomeadamente a:<br>" +
                    "<br>2.1a N\u00e3o utilizar a plataforma gesincidentes para inqu\u00e9ritos, concursos, \u201cjunk mail\u201d, \u201cspamming\u201d ou envio de mensagens n\u00e3o solicitadas (comerciais ou outras);" +
                    "<br>2.1b N\u00e3o difamar, abusar, aliciar, perseguir, amea\u00e7ar ou, de qualquer outra forma, violar direitos fundamentais ou de personalidade (nomeadamente dos direitos de publicidade) de outrem;" +
                    "<br>2.1c N\u00e3o publicar, distribuir ou divulgar informa\u00e7\u00e3o, mensagens, dados ou imagens de natureza impr\u00f3pria, profana, difamat\u00f3ria, obscena, indecente ou ilegal;" +
                    "<br>2.1d N\u00e3o recolher informa\u00e7\u00e3o sobre terceiros, incluindo endere\u00e7os de e-mail, sem o seu consentimento;" +
                    "<br>2.1e N\u00e3o criar uma identidade falsa com a inten\u00e7\u00e3o de enganar terceiros quanto \u00e0 identidade do remetente ou \u00e0 origem da mensagem;" +
                    "<br>2.1f N\u00e3o transmitir ou difundir quaisquer ficheiros ou mensagens contendo v\u00edrus ou outros programas que possam causar danos ou apagar informa\u00e7\u00e3o;" +
                    "<br>2.1g N\u00e3o transmitir ou difundir qualquer informa\u00e7\u00e3o, mensagens, imagem ou outros dados protegidos pelas leis da propriedade intelectual, direitos de privacidade, publicidade ou qualquer outra lei aplic\u00e1vel, a menos que o utilizador controle os direitos deste material ou tenha recebido o necess\u00e1rio consentimento;" +
                    "<br>2.1h N\u00e3o procurar ou tentar aceder atrav\u00e9s da plataforma gesincidentes, a informa\u00e7\u00e3o sobre utilizadores registados, sistemas inform\u00e1ticos ou redes com liga\u00e7\u00e3o a esta plataforma, atrav\u00e9s de pirataria ou qualquer outro meio." +
                    "</p><br><br><h3 style='font-family: Arial, Helvetica, sans-serif;'>3. A Exemplosoft reserva-se o direito de usar todos os meios legais a que tenha direito para impedir a viola\u00e7\u00e3o destas Regras de Utiliza\u00e7\u00e3o, incluindo o direito de vedar a um determinado utilizador a esta plataforma.</h3><br><br>" +
                    "<h2 style='font-family: Arial, Helvetica, sans-serif;'>4. Tratamento das mensagens:</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>4.1 As mensagens trocadas entre os utilizadores,Exemplosoft e a autarquia de Arruda dos Vinhos ficam registadas na base de dados da plataforma e s\u00e3o usadas para fins exclusivamente estat\u00edsticos e para tratamento das ocorr\u00eancias/interven\u00e7\u00f5es solicitadas.</p><br><br>" +
                    "<h2 style='font-family: Arial, Helvetica, sans-serif;'>5. Suspens\u00e3o ou cessa\u00e7\u00e3o da presta\u00e7\u00e3o do servi\u00e7o:</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>5.1 A Exemplosoft poder\u00e1, a todo o tempo, suspender ou cessar a presta\u00e7\u00e3o de parte ou de todos os servi\u00e7os da plataforma gesincidentes se o utilizador n\u00e3o cumprir os termos deste acordo.<br>" +
                    "5.2 A Exemplosoft poder\u00e1 ainda, a qualquer momento, suspender temporariamente o servi\u00e7o ou extingui-lo, nomeadamente em caso de for\u00e7a maior.<br>" +
                    "5.3 A Exemplosoft n\u00e3o poder\u00e1 garantir a permanente operacionalidade desta plataforma, nem ser\u00e1 respons\u00e1vel pelas falhas de comunica\u00e7\u00e3o, entre os utilizadores e os servi\u00e7os respons\u00e1veis pela resolu\u00e7\u00e3o das ocorr\u00eancias/interven\u00e7\u00f5es solicitadas.</p>";

        }
        // The dialog is created before its view is inflated so the OK listener below can capture
        // it. It uses the NewDialog style and has no builder buttons, because the OK button lives
        // in the custom layout.
        AlertDialog alertDialog = new AlertDialog.Builder(TermsConditions.this,R.style.NewDialog).create();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; the view is attached to the dialog only by setView below.
        View dialogLayout = inflater.inflate(R.layout.terms_popup, null);
        TextView tv_title = (TextView) dialogLayout.findViewById(R.id.title);
        tv_title.setText(title);
        tv_title.setTypeface(RobotoBold);
        TextView tv_subtitle = (TextView) dialogLayout.findViewById(R.id.subtitle);
        // fromHtml turns the markup into a Spanned, so headings and paragraphs render as styled
        // text rather than raw tags.
        tv_subtitle.setText(fromHtml(subtitle));
        tv_subtitle.setTypeface(RobotoRegular);

        Button btnOK = (Button) dialogLayout.findViewById(R.id.btnOK);
        btnOK.setTypeface(RobotoRegular);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; reading a document does not check its box, so the user
                // must still tick it.
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogLayout);
        alertDialog.show();
    }

    /**
     * The suppression covers the one-argument Html.fromHtml, which is deprecated from API 24.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // From Android N (API 24) the mode-taking overload is used. FROM_HTML_MODE_LEGACY
        // separates block elements the way the one-argument call does on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
