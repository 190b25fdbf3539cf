/*
 * Provides the final registration step: a fragment that collects a name, email and phone, requires
 * two consent checkboxes, and shows the privacy or terms text in a dialog when the label next to
 * each checkbox is tapped. onCreateView finds the views, applies two asset typefaces and wires the
 * click listeners. It also creates the Loading instance that register() uses. Because showAlert
 * and register read the view fields and typefaces that onCreateView sets, they can only run once
 * the view has been created. A successful register() passes the entered data to Loading.setFirst,
 * starts MainActivity and finishes the host activity.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Holds no state beyond its views, typefaces and Loading helper, all of which are rebuilt each
 * time the view is created.
 */
public class Step3 extends Fragment {
    /**
     * Assigned in onCreateView. If register() ran before the view existed, these would still be
     * null and it would throw a NullPointerException.
     */
    TextView userName, userEmail, userPhone;
    CheckBox cbTerms, cbPrivacy;
    TextView cbTermsText, cbPrivacyText;
    Button save;
    /**
     * Created once per onCreateView with the fragment's context, and used only by register().
     */
    private Loading loading;
    /**
     * Loaded from assets in onCreateView and reused by showAlert, so the dialog text matches the
     * fragment's fonts.
     */
    Typeface RobotoRegular, RobotoBold;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.start_step3, container, false);
        // getContext() is non-null here because onCreateView only runs while the fragment is
        // attached. Typeface.createFromAsset throws a RuntimeException if the font file is missing
        // from assets.
        RobotoBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
        RobotoRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        TextView step3Text1 = (TextView) view.findViewById(R.id.step3Text1);
        step3Text1.setTypeface(RobotoBold);
        userName = (TextView) view.findViewById(R.id.userName);
        userName.setTypeface(RobotoRegular);
        userEmail = (TextView) view.findViewById(R.id.userEmail);
        userEmail.setTypeface(RobotoRegular);
        userPhone = (TextView) view.findViewById(R.id.userPhone);
        userPhone.setTypeface(RobotoRegular);
        cbPrivacy = (CheckBox) view.findViewById(R.id.cbPrivacy);
        cbPrivacyText = (TextView) view.findViewById(R.id.cbPrivacyText);
        cbPrivacyText.setTypeface(RobotoRegular);

        // Tapping the label only opens the privacy text; in the shown code it does not toggle
        // cbPrivacy, which the user must tick separately.
        cbPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlert(0);
            }
        });

        cbTerms = (CheckBox) view.findViewById(R.id.cbTerms);
        cbTermsText = (TextView) view.findViewById(R.id.cbTermsText);
        cbTermsText.setTypeface(RobotoRegular);

        // Same pattern as the privacy label: index 1 selects the terms text in showAlert.
        cbTermsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlert(1);
            }
        });
        loading = new Loading(getContext());

        save = (Button) view.findViewById(R.id.save);
        save.setTypeface(RobotoBold);
        // All validation and navigation happen in register(); the button only forwards the tap.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });

        return view;
    }

    /**
     * Stores the text in the arguments Bundle under "msg", which the framework keeps when it
     * recreates the fragment. A setter or constructor argument would not survive recreation.
     */
    public static Step3 newInstance(String text) {
        Step3 f = new Step3();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Index 0 shows the privacy text and 1 shows the terms. Any other value leaves title and
     * subtitle as empty strings, so the dialog still opens but shows no title or body.
     */
    public void showAlert(int i) {
        String title = "";
        String subtitle = "";

        // The title comes from string resources, but the body is inline HTML that is later parsed
        // by fromHtml into styled text.
        if (i == 0) {
            title = getResources().getString(R.string.titleprivacy);
            subtitle = "" +
                    "<h2 style='font-family: Arial, Helvetica, sans-serif;'>1. Compromisso sobre a privacidade</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>Agradecemos a sua visita á nossa aplicação. " +
                    "A Empresa Exemplo e a autarquia de Arruda dos Vinhos compromete-se a cumprir com o definido no Regulamento Geral de Proteção de Dados designadamente, " +
                    "garantir a confidencialidade e proteção dos dados pessoais fornecidos e fazer uso deles apenas para as funcionalidades  tratadas no " +
                    "âmbito do serviço móvel gesincidentes.</p>\n" +
                    "<br><br><h2 style='font-family: Arial, Helvetica, sans-serif;'>2. Confidencialidade</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>São apenas, tratados os dados pessoais necessários á prestação do serviço móvel gesincidentes," +
                    "tais como: nome, email, contacto telefónico" +
                    " Os dados pessoais destinam-se ao uso exclusivo da Empresa Exemplo e da autarquia de Arruda dos Vinhos e apenas para as finalidades do " +
                    "serviço móvel gesincidentes. Adicionalmente ,poderá ser solicitado ao utilizador autorização para obter informação sobre a sua localização actual " +
                    "para poder guardar a localização do incidente, bem como acesso á câmera/galeria do dispositivo para poder tirar uma fotografia do incidente.</p>" +
                    "<br><br>" +
                    "<h2 style='font-family: Arial, Helvetica, sans-serif;'>3. Ainda tem dúvidas?</h2>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>Quaisquer pedidos de esclarecimentos, ou alterações referentes ao tratamento dos dados, deverão ser feitos ao responsável pelo tratamento de dados da Empresa Exemplo através do " +
                    "endereço de email geral@empresa.example ou a sua autarquia de Arruda dos Vinhos </p>";
        } else if (i == 1) {
            title = getResources().getString(R.string.titleterms);
            subtitle = "" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>A Empresa Exemplo reserva-se o direito de, a qualquer momento, " +
                    "substituir, acrescentar ou alterar qualquer dos conteúdos acessíveis através deste portal ou " +
                    "modificar a sua apresentação ou disposição, bem como as regras de utilização. A Empresa Exemplo " +
                    "indicará na plataforma a data da última alteração das regras de utilização. Tais alterações " +
                    "produzirão efeito imediato, assim que colocadas na plataforma.</p><br><br>" +
                    "<h2 style='font-family: Arial, Helvetica, sans-serif;'>1.Identificação de Utilizadores:</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>1.1 Sem prejuízo do carácter gratuito do serviço, " +
                    "o registo dos incidentes nesta plataforma só poderá ser efetuado mediante o preenchimento de, pelo menos, o nome um dos contactos, preferencialmente o endereço de e-mail e a autarquia." +
                    "<br>1.2 O utilizador compromete-se a não usar como nome de utilizador palavras ou expressões " +
                    "não permitidas por lei, contrárias à ordem pública ou ofensivas dos bons costumes, nomeadamente " +
                    "palavras obscenas ou coincidentes com marcas, nomes comerciais, denominações sociais, expressões " +
                    "publicitárias ou nomes para cuja utilização não esteja autorizado.\n" +
                    "<br><br></p>" +
                    "<h2 style='font-family: Arial, Helvetica, sans-serif;'>" +
                    "2. Deveres do Utilizador:</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>2.1 O utilizador compromete-se a cumprir as regras legais " +
                    "aplicáveis à utilização de páginas de Internet, bem como a proceder de boa fé " +
                    "na utilização dos serviços, sendo proibido enviar ou transmitir para esta " +
                    "página ou através dela qualquer material ilegal, ameaçador, calunioso, " +
                    "difamatório, obsceno, escandaloso ou pornográfico, ou qualquer outro " +
                    "material que possa, de acordo com a lei ou com um tratado internacional, " +
                    "dar lugar a um processo cível ou criminal, obrigando-se nomeadamente a:" +
                    "<br><br>2.1a Não utilizar a plataforma gesincidentes para inquéritos, concursos, “junk mail”, “spamming” ou envio de " +
                    "mensagens não solicitadas (comerciais ou outras);" +
                    "<br>2.1b Não difamar, abusar, aliciar, perseguir, ameaçar ou, de qualquer outra forma, " +
                    "violar direitos fundamentais ou de personalidade (nomeadamente dos direitos " +
                    "de publicidade) de outrem;" +
                    "<br>2.1c Não publicar, distribuir ou divulgar informação, mensagens, dados ou imagens " +
                    "de natureza imprópria, profana, difamatória, obscena, indecente ou ilegal;" +
                    "<br>2.1d Não recolher informação sobre terceiros, incluindo endereços de e-mail, sem o " +
                    "seu consentimento;" +
                    "<br>2.1e Não criar uma identidade falsa com a intenção de enganar terceiros quanto " +
                    "à identidade do remetente ou à origem da mensagem;" +
                    "<br>2.1f Não transmitir ou difundir quaisquer ficheiros ou mensagens contendo " +
                    "vírus ou outros programas que possam causar danos ou apagar informação;" +
                    "<br>2.1g Não transmitir ou difundir qualquer informação, mensagens, imagem ou " +
                    "outros dados protegidos pelas leis da propriedade intelectual, direitos de " +
                    "privacidade, publicidade ou qualquer outra lei aplicável, a menos que o " +
                    "utilizador controle os direitos deste material ou tenha recebido o necessário " +
                    "consentimento;" +
                    "<br>2.1h Não procurar ou tentar aceder através da plataforma gesincidentes, a informação sobre " +
                    "utilizadores registados, sistemas informáticos ou redes com ligação a esta " +
                    "plataforma, através de pirataria ou qualquer outro meio.</p>" +
                    "<br><br><h3 style='font-family: Arial, Helvetica, sans-serif;'>3. A Empresa Exemplo reserva-se o direito de usar todos os meios legais a " +
                    "que tenha direito para impedir a violação destas Regras de Utilização, incluindo o direito de vedar a um " +
                    "determinado utilizador a esta plataforma.</h3>" +
                    "<br><br>" +
                    "<h2 style='font-family: Arial, Helvetica, sans-serif;'>4. Tratamento das mensagens:</h2><br>" +
                    "<p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>4.1 As mensagens trocadas entre os utilizadores,Empresa Exemplo e a autarquia de Arruda dos Vinhos " +
                    "ficam registadas na base de dados da plataforma e são usadas para fins " +
                    "exclusivamente estatísticos e para tratamento das ocorrências/intervenções " +
                    "solicitadas.</p>" +
                    "<br><br><h2 style='font-family: Arial, Helvetica, sans-serif;'>5. Suspensão ou cessação da prestação do serviço:</h2>" +
                    "<br><p style='font-size:14px;font-family: Arial, Helvetica, sans-serif;'>5.1 A Empresa Exemplo poderá, a todo o tempo, suspender ou cessar a prestação de parte ou de todos os " +
                    "serviços da plataforma gesincidentes se o utilizador não cumprir os termos deste acordo." +
                    "<br>5.2 A Empresa Exemplo poderá ainda, a qualquer momento, suspender temporariamente o serviço ou extingui-lo, " +
                    "nomeadamente em caso de força maior." +
                    "<br>5.3 A Empresa Exemplo não poderá garantir a permanente operacionalidade desta plataforma, nem será " +
                    "responsável pelas falhas de comunicação, entre os utilizadores e os serviços responsáveis pela resolução das ocorrências/intervenções solicitadas.</p>";
        }

        // create() returns the dialog without showing it, so the custom view can be attached
        // before show() is called.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.NewDialog).create();
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container once setView
        // is called. As a result, the layout params of the root element are not applied from a
        // parent here.
        final View convertView = inflater.inflate(R.layout.terms_popup, null);

        TextView htitle = (TextView) convertView.findViewById(R.id.title);
        htitle.setText(title);
        htitle.setTypeface(RobotoBold);

        TextView textview = (TextView) convertView.findViewById(R.id.subtitle);
        // The subtitle is HTML markup, so it goes through fromHtml; setting the raw string would
        // show the tags as literal text.
        textview.setText(fromHtml(subtitle));
        textview.setTypeface(RobotoRegular);

        Button btnOK = (Button) convertView.findViewById(R.id.btnOK);
        btnOK.setTypeface(RobotoRegular);
        // alertDialog is declared final so that this anonymous listener can capture it and dismiss
        // the dialog it belongs to.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(convertView);
        alertDialog.show();
    }

    /**
     * Reads the current field text on each call, so the values reflect whatever the user typed
     * last.
     */
    public void register() {
        String name = userName.getText().toString();
        String email = userEmail.getText().toString();
        String phone = userPhone.getText().toString();

        // Only the name is required. Email and phone are passed on even when empty, and the
        // checkboxes are checked only once the name is present.
        if (!name.isEmpty()) {
            // Both consents must be ticked. If either is missing, nothing is saved and only the
            // visual warning below is applied.
            if (cbPrivacy.isChecked() && cbTerms.isChecked()) {
                // Every registration from this screen gets the same fixed user type string.
                String type_user = "Arruda dos Vinhos";
                // The last argument is the literal 10L; what Loading does with it is not shown
                // here.
                loading.setFirst(name, email, phone, type_user, 10L);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // Finishing the host activity removes the registration flow from the back stack,
                // so pressing back from MainActivity does not return here.
                getActivity().finish();
            } else {
                // A ColorStateList with a single empty state set matches every state, so the tint
                // is the same whether the box is checked, unchecked or pressed.
                int[][] states = new int[][]{new int[]{}};
                int[] colors = new int[]{
                        Color.rgb(202, 39, 39)
                };
                ColorStateList colorStateList = new ColorStateList(states, colors);
                // rgb(202, 39, 39) is the hex colour CA2727, and the same red is used for the text
                // and the box tint. Nothing in this class resets the colour, so it stays red for
                // the rest of this view's lifetime even after both boxes are ticked.
                cbTermsText.setTextColor(Color.rgb(202, 39, 39));
                cbPrivacyText.setTextColor(Color.rgb(202, 39, 39));

                // setButtonTintList is only available from API 21 (Lollipop). On older devices
                // only the label text turns red.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cbTerms.setButtonTintList(colorStateList);
                    cbPrivacy.setButtonTintList(colorStateList);
                }
            }
        } else {
            // The message comes from a string resource. Shown for an empty name regardless of the
            // checkbox state, because that state is not examined on this branch.
            Toast.makeText(getContext(), getResources().getString(R.string.field_the_fields), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the deprecation warning from the one-argument Html.fromHtml call, which is still
     * needed for devices below API 24.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String htmlText) {
        // From API 24 (N), the flags overload is used, and FROM_HTML_MODE_LEGACY keeps the same
        // paragraph spacing as the older one-argument call, so text renders the same on both
        // paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlText);
        }
    }
}
